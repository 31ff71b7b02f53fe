/*
 * Callbacks from the device list dialog: a picked USB device, then its closing.
 */
package com.example.lambdaai_uvc.fragment

import android.hardware.usb.UsbDevice

interface DeviceListFragmentListener {
    fun newDeviceFormat(usbDevice: UsbDevice)

    fun deviceListFormatClosure();

}
