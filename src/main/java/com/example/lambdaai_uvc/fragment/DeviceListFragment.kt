/*
 * Shows the USB devices reported by a camera helper in a dialog list and reports the chosen one.
 * onCreateDialog inflates the binding and fills the list before building the AlertDialog. Picking
 * a row calls newDeviceFormat and then dismisses, and every dismissal, by pick, cancel button or
 * otherwise, ends in deviceListFormatClosure from onDismiss. The listener must be set with
 * setDeviceListFragmentListener before a row is picked, or a pick only closes the dialog.
 */
package com.example.lambdaai_uvc.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.hardware.usb.UsbDevice
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.example.lambdaai_uvc.R
import com.example.lambdaai_uvc.adapter.DeviceItemRecyclerViewAdapter
import com.example.lambdaai_uvc.databinding.FragmentDeviceListBinding
import com.herohan.uvcapp.ICameraHelper
import java.lang.ref.WeakReference

// The defaults give the no-argument constructor that Android uses to recreate the dialog; a
// recreated one has no helper or listener.
class DeviceListFragment(
    cameraHelper: ICameraHelper? = null,
    private val usbDevice: UsbDevice? = null
) : DialogFragment() {

    /**
     * Held weakly, so this dialog does not by itself keep the helper reachable; once the reference
     * is empty, initDeviceList does nothing.
     */
    private val cameraHelperWeak = WeakReference(cameraHelper)

    /**
     * Set in onCreateDialog and cleared in onDestroyView; read through binding, which throws while
     * it is null.
     */
    private var _binding: FragmentDeviceListBinding? = null

    /**
     * Not saved with the fragment, so after recreation it is null until set again and both
     * callbacks are skipped.
     */
    private var deviceListFragmentListener: DeviceListFragmentListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Must come before initDeviceList, which reads binding.
        _binding = FragmentDeviceListBinding.inflate(layoutInflater)

        initDeviceList()

        return AlertDialog.Builder(requireActivity())
            .setTitle(R.string.device_list_dialog_title)
            .setView(binding.root)
            .setNegativeButton(R.string.cancel_button) { _, _ ->
                dismiss()
            }
            .create()
    }

    private fun initDeviceList() {
        // With no helper, neither view's visibility is changed and both keep their layout values.
        cameraHelperWeak.get()?.apply {
            val deviceList = deviceList
            // A null list and an empty list both show the empty tip instead of the list.
            if (deviceList == null || deviceList.isEmpty()) {
                binding.rvDeviceList.visibility = View.GONE
                binding.tvEmptyTip.visibility = View.VISIBLE
            } else {
                binding.rvDeviceList.visibility = View.VISIBLE
                binding.tvEmptyTip.visibility = View.GONE

                val adapter = DeviceItemRecyclerViewAdapter(deviceList, usbDevice)
                binding.rvDeviceList.adapter = adapter

                // The position indexes the same list given to the adapter; dismiss then leads to
                // onDismiss, so deviceListFormatClosure always follows newDeviceFormat.
                adapter.setOnItemClickListener { _, position ->
                    deviceListFragmentListener?.newDeviceFormat(deviceList[position])
                    dismiss()
                }

            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every dismissal, including the cancel button and a row pick.
        deviceListFragmentListener?.deviceListFormatClosure()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so it is not held past the view's life.
        _binding = null
    }

    fun setDeviceListFragmentListener(listener: DeviceListFragmentListener){
        deviceListFragmentListener = listener
    }
    private val binding get() = _binding!!

    companion object {
        fun newInstance(
            cameraHelper: ICameraHelper?, usbDevice: UsbDevice?
        ): DeviceListFragment {
            return DeviceListFragment( cameraHelper, usbDevice)
        }
    }

}
