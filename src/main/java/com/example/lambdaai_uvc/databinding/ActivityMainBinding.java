/*
 * Holds direct references to the views of the activity_main layout: the root LinearLayout plus
 * fourteen children looked up by ID. Both inflate overloads inflate the layout and hand the root
 * to bind. bind finds every child in a fixed order and builds the object through the private
 * constructor only when all of them are present. Every field is final and set once, so a returned
 * instance carries non-null views and can be obtained only through inflate or bind.
 */
package com.example.lambdaai_uvc.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.lambdaai_uvc.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.serenegiant.widget.AspectRatioTextureView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Outermost view of the layout, exposed only through getRoot; bind casts the view passed to it
   * to LinearLayout, so a root of another type throws ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GLSurfaceView GLView;

  @NonNull
  public final ImageView alertBoxView;

  @NonNull
  public final RelativeLayout allView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FloatingActionButton enhancementFab;

  @NonNull
  public final FloatingActionButton fabRecord;

  @NonNull
  public final FloatingActionButton fabScreenshot;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView speedLogoView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View transparentTouchView;

  @NonNull
  public final TextView tvConnectUSBCameraTip;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final AspectRatioTextureView viewMainPreview;

  /**
   * Private so that instances come only from bind, after every lookup has returned a view.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull GLSurfaceView GLView,
      @NonNull ImageView alertBoxView, @NonNull RelativeLayout allView,
      @NonNull AppBarLayout appBarLayout, @NonNull FloatingActionButton enhancementFab,
      @NonNull FloatingActionButton fabRecord, @NonNull FloatingActionButton fabScreenshot,
      @NonNull ImageView iconView, @NonNull ImageView speedLogoView, @NonNull Toolbar toolbar,
      @NonNull View transparentTouchView, @NonNull TextView tvConnectUSBCameraTip,
      @NonNull VideoView videoView, @NonNull AspectRatioTextureView viewMainPreview) {
    this.rootView = rootView;
    this.GLView = GLView;
    this.alertBoxView = alertBoxView;
    this.allView = allView;
    this.appBarLayout = appBarLayout;
    this.enhancementFab = enhancementFab;
    this.fabRecord = fabRecord;
    this.fabScreenshot = fabScreenshot;
    this.iconView = iconView;
    this.speedLogoView = speedLogoView;
    this.toolbar = toolbar;
    this.transparentTouchView = transparentTouchView;
    this.tvConnectUSBCameraTip = tvConnectUSBCameraTip;
    this.videoView = videoView;
    this.viewMainPreview = viewMainPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is detached and its root gets no layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // parameters and the addView below does the attaching. A null parent with attachToParent true
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // Each step stores the ID in id before looking it up, so after a break id holds exactly the ID
    // that failed. Lookups run in the listed order, so when several views are missing only the
    // first one, counting from GLView, is reported.
    missingId: {
      id = R.id.GLView;
      GLSurfaceView GLView = ViewBindings.findChildViewById(rootView, id);
      if (GLView == null) {
        break missingId;
      }

      id = R.id.alertBoxView;
      ImageView alertBoxView = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxView == null) {
        break missingId;
      }

      id = R.id.allView;
      RelativeLayout allView = ViewBindings.findChildViewById(rootView, id);
      if (allView == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.enhancementFab;
      FloatingActionButton enhancementFab = ViewBindings.findChildViewById(rootView, id);
      if (enhancementFab == null) {
        break missingId;
      }

      id = R.id.fabRecord;
      FloatingActionButton fabRecord = ViewBindings.findChildViewById(rootView, id);
      if (fabRecord == null) {
        break missingId;
      }

      id = R.id.fabScreenshot;
      FloatingActionButton fabScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (fabScreenshot == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.speedLogoView;
      ImageView speedLogoView = ViewBindings.findChildViewById(rootView, id);
      if (speedLogoView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transparentTouchView;
      View transparentTouchView = ViewBindings.findChildViewById(rootView, id);
      if (transparentTouchView == null) {
        break missingId;
      }

      id = R.id.tvConnectUSBCameraTip;
      TextView tvConnectUSBCameraTip = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectUSBCameraTip == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.viewMainPreview;
      AspectRatioTextureView viewMainPreview = ViewBindings.findChildViewById(rootView, id);
      if (viewMainPreview == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast assumes the root passed in is a
      // LinearLayout.
      return new ActivityMainBinding((LinearLayout) rootView, GLView, alertBoxView, allView,
          appBarLayout, enhancementFab, fabRecord, fabScreenshot, iconView, speedLogoView, toolbar,
          transparentTouchView, tvConnectUSBCameraTip, videoView, viewMainPreview);
    }
    // getResourceName returns a name of the form package:type/entry, so a missing toolbar reports
    // "Missing required view with ID: <package>:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
