/*
 * Binds the fragment_device_item row layout: a RelativeLayout root holding a radio button and two
 * text views, which bind looks up by ID and keeps in final fields. DeviceItemRecyclerViewAdapter's
 * onCreateViewHolder calls inflate with the parent and false for each new row, and its ViewHolder
 * reads the three child fields.
 */
package com.example.lambdaai_uvc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.lambdaai_uvc.R;

public final class FragmentDeviceItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton rbDeviceSelected;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvProductName;

  /**
   * Private: only bind creates instances, after all three lookups have succeeded.
   */
  private FragmentDeviceItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton rbDeviceSelected, @NonNull TextView tvDeviceName,
      @NonNull TextView tvProductName) {
    this.rootView = rootView;
    this.rbDeviceSelected = rbDeviceSelected;
    this.tvDeviceName = tvDeviceName;
    this.tvProductName = tvProductName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated against the parent for layout parameters but not attached; the adapter
    // passes false because the RecyclerView adds rows itself.
    View root = inflater.inflate(R.layout.fragment_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // Lookups run rbDeviceSelected, tvDeviceName, tvProductName; if both text views are missing,
    // only tvDeviceName is reported, because the first break stops the rest.
    missingId: {
      id = R.id.rbDeviceSelected;
      RadioButton rbDeviceSelected = ViewBindings.findChildViewById(rootView, id);
      if (rbDeviceSelected == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      // The cast requires the layout's outermost view to be a RelativeLayout.
      return new FragmentDeviceItemBinding((RelativeLayout) rootView, rbDeviceSelected,
          tvDeviceName, tvProductName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
