/*
 * Binds the fragment_device_list layout, keeping its RelativeLayout root, the RecyclerView for the
 * device list and the TextView for an empty tip in final fields. inflate inflates the layout and
 * passes the root to bind. bind looks up the two children in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.example.lambdaai_uvc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.lambdaai_uvc.R;

public final class FragmentDeviceListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvDeviceList;

  @NonNull
  public final TextView tvEmptyTip;

  private FragmentDeviceListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvDeviceList, @NonNull TextView tvEmptyTip) {
    this.rootView = rootView;
    this.rvDeviceList = rvDeviceList;
    this.tvEmptyTip = tvEmptyTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false whatever attachToParent is; attaching happens by addView, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // With rvDeviceList missing, id still equals R.id.rvDeviceList at the break, so that name is
    // reported and tvEmptyTip is never looked up.
    missingId: {
      id = R.id.rvDeviceList;
      RecyclerView rvDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceList == null) {
        break missingId;
      }

      id = R.id.tvEmptyTip;
      TextView tvEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTip == null) {
        break missingId;
      }

      // The cast requires the root view to be a RelativeLayout.
      return new FragmentDeviceListBinding((RelativeLayout) rootView, rvDeviceList, tvEmptyTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
