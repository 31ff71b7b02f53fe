/*
 * Binds the menu_about layout: a ScrollView root, twelve image views, a LinearLayout and a Button,
 * all looked up by ID in bind and held in final fields. inflate inflates the layout and passes the
 * root to bind. bind builds the object through the private constructor only after all fourteen
 * lookups succeed; otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.example.lambdaai_uvc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.lambdaai_uvc.R;

/**
 * Every field is final and assigned once from bind, so callers read the views directly without
 * null checks.
 */
public final class MenuAboutBinding implements ViewBinding {
  /**
   * Outermost view of the layout, returned by getRoot; bind casts the view passed to it to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView manualImageView1;

  @NonNull
  public final ImageView manualImageView10;

  @NonNull
  public final ImageView manualImageView11;

  @NonNull
  public final ImageView manualImageView12;

  @NonNull
  public final ImageView manualImageView2;

  @NonNull
  public final ImageView manualImageView3;

  @NonNull
  public final ImageView manualImageView4;

  @NonNull
  public final ImageView manualImageView5;

  @NonNull
  public final ImageView manualImageView6;

  @NonNull
  public final ImageView manualImageView7;

  @NonNull
  public final ImageView manualImageView8;

  @NonNull
  public final ImageView manualImageView9;

  @NonNull
  public final LinearLayout manualImageViewLinearLayout;

  @NonNull
  public final Button menuReset;

  /**
   * Parameter order follows the lookup order in bind, with the image views sorted as text (1, 10,
   * 11, 12, 2 to 9), not numerically. All twelve share one type, so swapped arguments here would
   * compile and bind the wrong image to a field.
   */
  private MenuAboutBinding(@NonNull ScrollView rootView, @NonNull ImageView manualImageView1,
      @NonNull ImageView manualImageView10, @NonNull ImageView manualImageView11,
      @NonNull ImageView manualImageView12, @NonNull ImageView manualImageView2,
      @NonNull ImageView manualImageView3, @NonNull ImageView manualImageView4,
      @NonNull ImageView manualImageView5, @NonNull ImageView manualImageView6,
      @NonNull ImageView manualImageView7, @NonNull ImageView manualImageView8,
      @NonNull ImageView manualImageView9, @NonNull LinearLayout manualImageViewLinearLayout,
      @NonNull Button menuReset) {
    this.rootView = rootView;
    this.manualImageView1 = manualImageView1;
    this.manualImageView10 = manualImageView10;
    this.manualImageView11 = manualImageView11;
    this.manualImageView12 = manualImageView12;
    this.manualImageView2 = manualImageView2;
    this.manualImageView3 = manualImageView3;
    this.manualImageView4 = manualImageView4;
    this.manualImageView5 = manualImageView5;
    this.manualImageView6 = manualImageView6;
    this.manualImageView7 = manualImageView7;
    this.manualImageView8 = manualImageView8;
    this.manualImageView9 = manualImageView9;
    this.manualImageViewLinearLayout = manualImageViewLinearLayout;
    this.menuReset = menuReset;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the result is detached and its root gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; when attachToParent is true, addView below attaches
    // it, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.menu_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuAboutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // Lookups follow textual order, so if manualImageView2 and manualImageView10 are both missing,
    // the break happens at manualImageView10 and only that name is reported.
    missingId: {
      id = R.id.manualImageView1;
      ImageView manualImageView1 = ViewBindings.findChildViewById(rootView, id);
      if (manualImageView1 == null) {
        break missingId;
      }

      id = R.id.manualImageView10;
      ImageView manualImageView10 = ViewBindings.findChildViewById(rootView, id);
      if (manualImageView10 == null) {
        break missingId;
      }

      id = R.id.manualImageView11;
      ImageView manualImageView11 = ViewBindings.findChildViewById(rootView, id);
      if (manualImageView11 == null) {
        break missingId;
      }

      id = R.id.manualImageView12;
      ImageView manualImageView12 = ViewBindings.findChildViewById(rootView, id);
      if (manualImageView12 == null) {
        break missingId;
      }

      id = R.id.manualImageView2;
      ImageView manualImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (manualImageView2 == null) {
        break missingId;
      }

      id = R.id.manualImageView3;
      ImageView manualImageView3 = ViewBindings.findChildViewById(rootView, id);
      if (manualImageView3 == null) {
        break missingId;
      }

      id = R.id.manualImageView4;
      ImageView manualImageView4 = ViewBindings.findChildViewById(rootView, id);
      if (manualImageView4 == null) {
        break missingId;
      }

      id = R.id.manualImageView5;
      ImageView manualImageView5 = ViewBindings.findChildViewById(rootView, id);
      if (manualImageView5 == null) {
        break missingId;
      }

      id = R.id.manualImageView6;
      ImageView manualImageView6 = ViewBindings.findChildViewById(rootView, id);
      if (manualImageView6 == null) {
        break missingId;
      }

      id = R.id.manualImageView7;
      ImageView manualImageView7 = ViewBindings.findChildViewById(rootView, id);
      if (manualImageView7 == null) {
        break missingId;
      }

      id = R.id.manualImageView8;
      ImageView manualImageView8 = ViewBindings.findChildViewById(rootView, id);
      if (manualImageView8 == null) {
        break missingId;
      }

      id = R.id.manualImageView9;
      ImageView manualImageView9 = ViewBindings.findChildViewById(rootView, id);
      if (manualImageView9 == null) {
        break missingId;
      }

      id = R.id.manualImageViewLinearLayout;
      LinearLayout manualImageViewLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (manualImageViewLinearLayout == null) {
        break missingId;
      }

      // The resource ID uses an underscore while the field is named menuReset, so a missing button
      // is reported under the name id/menu_reset.
      id = R.id.menu_reset;
      Button menuReset = ViewBindings.findChildViewById(rootView, id);
      if (menuReset == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the cast assumes the root passed to bind
      // is a ScrollView.
      return new MenuAboutBinding((ScrollView) rootView, manualImageView1, manualImageView10,
          manualImageView11, manualImageView12, manualImageView2, manualImageView3, manualImageView4,
          manualImageView5, manualImageView6, manualImageView7, manualImageView8, manualImageView9,
          manualImageViewLinearLayout, menuReset);
    }
    // getResourceName yields a name of the form package:type/entry, so a missing manualImageView7
    // reports "Missing required view with ID: <package>:id/manualImageView7".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
