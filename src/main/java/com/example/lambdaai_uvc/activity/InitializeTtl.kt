/*
 * Initializes the USB serial device through mySerialManager, returning false when no manager is
 * set.
 */
package com.example.lambdaai_uvc.activity

internal fun MainActivity.initializeTtl(): Boolean {
    return mySerialManager?.initializeUsbDevice(mVendorId, mProductId, myUsbSerialDriver!!, this) ?: false
}
