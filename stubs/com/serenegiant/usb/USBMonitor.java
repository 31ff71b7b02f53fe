// Stand-in for the UVC library's USBMonitor (not served here): only the per-model key the app saves sizes under.
package com.serenegiant.usb;

import android.hardware.usb.UsbDevice;

public final class USBMonitor {
    private USBMonitor() {}

    /** One key per camera model: vendor and product id; "" without a device. */
    public static String getProductKey(UsbDevice device) {
        return device == null ? "" : device.getVendorId() + "#" + device.getProductId();
    }
}
