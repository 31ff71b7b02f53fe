/*
 * Binds the video_format layout, a LinearLayout root holding three TextViews and three Spinners,
 * to a holder with one public final field per child. inflate builds the tree and passes it to
 * bind, which finds each child by id in order. The private constructor is called only when all six
 * are present; otherwise bind throws a NullPointerException naming the first missing id.
 */
package com.example.lambdaai_uvc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.lambdaai_uvc.R;

public final class VideoFormatBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to LinearLayout, so a tree with another root type
   * throws ClassCastException once the lookups have succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView videoFormatText;

  @NonNull
  public final Spinner videoFrameValue;

  @NonNull
  public final TextView videoPictureText;

  @NonNull
  public final Spinner videoPictureValue;

  @NonNull
  public final TextView videoSizeText;

  @NonNull
  public final Spinner videoSizeValue;

  private VideoFormatBinding(@NonNull LinearLayout rootView, @NonNull TextView videoFormatText,
      @NonNull Spinner videoFrameValue, @NonNull TextView videoPictureText,
      @NonNull Spinner videoPictureValue, @NonNull TextView videoSizeText,
      @NonNull Spinner videoSizeValue) {
    this.rootView = rootView;
    this.videoFormatText = videoFormatText;
    this.videoFrameValue = videoFrameValue;
    this.videoPictureText = videoPictureText;
    this.videoPictureValue = videoPictureValue;
    this.videoSizeText = videoSizeText;
    this.videoSizeValue = videoSizeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoFormatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching is done by hand below. With
    // attachToParent true the parent must therefore be non-null, and bind runs after the attach.
    View root = inflater.inflate(R.layout.video_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoFormatBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.video_format_text;
      TextView videoFormatText = ViewBindings.findChildViewById(rootView, id);
      if (videoFormatText == null) {
        break missingId;
      }

      id = R.id.video_frame_value;
      Spinner videoFrameValue = ViewBindings.findChildViewById(rootView, id);
      if (videoFrameValue == null) {
        break missingId;
      }

      id = R.id.video_picture_text;
      TextView videoPictureText = ViewBindings.findChildViewById(rootView, id);
      if (videoPictureText == null) {
        break missingId;
      }

      id = R.id.video_picture_value;
      Spinner videoPictureValue = ViewBindings.findChildViewById(rootView, id);
      if (videoPictureValue == null) {
        break missingId;
      }

      id = R.id.video_size_text;
      TextView videoSizeText = ViewBindings.findChildViewById(rootView, id);
      if (videoSizeText == null) {
        break missingId;
      }

      id = R.id.video_size_value;
      Spinner videoSizeValue = ViewBindings.findChildViewById(rootView, id);
      if (videoSizeValue == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. Because same-typed values recur, swapping
      // videoPictureText with videoSizeText would compile and go unnoticed.
      return new VideoFormatBinding((LinearLayout) rootView, videoFormatText, videoFrameValue,
          videoPictureText, videoPictureValue, videoSizeText, videoSizeValue);
    }
    // Reached only through a break, with id holding the failed lookup. For example, if
    // video_picture_value is absent, the first three lookups succeed and the message ends in
    // id/video_picture_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
