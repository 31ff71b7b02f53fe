/*
 * Shows the USB devices whose product name, or manufacturer name when the product name is null, is
 * exactly "USB Video" or "USB Camera", each as a row with a radio button and two text lines. The
 * constructor copies the caller's list, filters it once into the shown list and records which
 * device to mark as selected; neither list changes afterwards. Each row passes clicks to the
 * registered OnItemClickListener with its position in the filtered list, so callers must index the
 * filtered devices, not the list they passed in.
 */
package com.example.lambdaai_uvc.adapter;

import android.hardware.usb.UsbDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lambdaai_uvc.databinding.FragmentDeviceItemBinding;

import java.util.ArrayList;
import java.util.List;

public class DeviceItemRecyclerViewAdapter extends RecyclerView.Adapter<DeviceItemRecyclerViewAdapter.ViewHolder> {

    /**
     * Device whose row gets a checked radio button; if it is null, equals never matches and no row
     * is checked.
     */
    private final UsbDevice mCurrentItem;
    private final List<UsbDevice> mValues;
    private final List<UsbDevice> mOriginalValues;
    private OnItemClickListener mOnItemClickListener;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public UsbDevice mItem;
        public final View mRootView;
        public final RadioButton rbDeviceSelected;
        public final TextView tvProductName;
        public final TextView tvDeviceName;

        public ViewHolder(FragmentDeviceItemBinding binding) {
            super(binding.getRoot());
            mRootView = binding.getRoot();
            rbDeviceSelected = binding.rbDeviceSelected;
            tvProductName = binding.tvProductName;
            tvDeviceName = binding.tvDeviceName;
        }

    }

    public DeviceItemRecyclerViewAdapter(List<UsbDevice> originalItems, UsbDevice currentItem) {
        mOriginalValues = new ArrayList<>(originalItems);
        mValues = new ArrayList<>();
        // filter does not read mCurrentItem, so calling it before the next line is set does not
        // change the result.
        filter();
        mCurrentItem = currentItem;
    }

    @Override
    public DeviceItemRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                       int viewType) {

        return new DeviceItemRecyclerViewAdapter.ViewHolder(FragmentDeviceItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(final DeviceItemRecyclerViewAdapter.ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        holder.rbDeviceSelected.setChecked(holder.mItem.equals(mCurrentItem));
        holder.tvProductName.setText(holder.mItem.getProductName() != null ? holder.mItem.getProductName() : holder.mItem.getManufacturerName());
        holder.tvDeviceName.setText(holder.mItem.getDeviceName());

        holder.mRootView.setOnClickListener(view -> {
            // The listener is read at click time, so one set after rows were bound still receives
            // clicks; with none set the click is dropped.
            OnItemClickListener listener = mOnItemClickListener;
            if (listener != null) {
                listener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private void filter() {
        for (UsbDevice device : mOriginalValues) {
            // A non-null product name wins: product "Webcam" with manufacturer "USB Camera" is
            // dropped, while a null product name with manufacturer "USB Camera" is kept. Matching
            // is exact and case-sensitive, so "USB Camera 2" is dropped.
            String productName = device.getProductName() != null ? device.getProductName() : device.getManufacturerName();
            if (productName != null && (productName.equals("USB Video") || productName.equals("USB Camera"))) {
                mValues.add(device);
            }
        }
    }
}
