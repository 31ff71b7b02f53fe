/*
 * Opens the first port of a USB serial driver for the device matching a vendor and product id,
 * then reads it on one background thread and hands each read to a reader function. Calls go in
 * order: initializeUsbDevice, then startReadingData, then closeSerialPort. The port field links
 * the three calls. The volatile isReading flag lets closeSerialPort, called from another thread,
 * stop the loop.
 */
package com.example.lambdaai_uvc.serialManager

import android.content.Context
import android.hardware.usb.UsbManager
import android.util.Log
import com.example.lambdaai_uvc.activity.MainActivity
import com.example.lambdaai_uvc.activity.TtlFrameCallback
import com.example.lambdaai_uvc.activity.initializeTtl
import com.hoho.android.usbserial.driver.UsbSerialDriver
import com.hoho.android.usbserial.driver.UsbSerialPort
import java.io.IOException
import kotlin.concurrent.thread

/**
 * The TTL serial link to the radar: opens the port of the USB serial device and hands each read to
 * a reader as 38-character messages together with the number of bytes read.
 */
class SerialManager {
    /**
     * Set only after open and setParameters both succeed; while null, startReadingData returns at
     * once.
     */
    private var port: UsbSerialPort? = null

    /**
     * Written by the thread calling closeSerialPort and read by the reading thread, so the reading
     * thread sees the change without a lock.
     */
    @Volatile
    private var isReading = false

    // 串口初始化（在 IO 线程上运行）
    fun initializedCheck(activity: MainActivity): Boolean = activity.initializeTtl()

    fun initializeUsbDevice(vendorId: Int, productId: Int, driver: UsbSerialDriver, activity: MainActivity): Boolean {
        val usbManager = activity.getSystemService(Context.USB_SERVICE) as UsbManager
        // The first attached device with both ids matching is used; with none, false is returned
        // and port is left as it was.
        val device = usbManager.deviceList.values.firstOrNull { it.vendorId == vendorId && it.productId == productId }
            ?: return false
        val connection = usbManager.openDevice(device) ?: return false
        return try {
            val serialPort = driver.ports[0]
            serialPort.open(connection)
            serialPort.setParameters(BAUD_RATE, UsbSerialPort.DATABITS_8, UsbSerialPort.STOPBITS_1, UsbSerialPort.PARITY_NONE)
            port = serialPort
            true
        } catch (e: IOException) {
            Log.e(TAG, "串口打开失败: ${e.message}")
            false
        }
    }

    fun ttlReader(activity: MainActivity): (List<String>, Int) -> Unit = TtlFrameCallback(activity)

    fun startReadingData(reader: (List<String>, Int) -> Unit) {
        // Nothing starts before a successful initializeUsbDevice or after closeSerialPort.
        val serialPort = port ?: return
        isReading = true
        thread(name = TAG) {
            val buffer = ByteArray(BUFFER_SIZE)
            while (isReading) {
                val length = try {
                    serialPort.read(buffer, READ_TIMEOUT_MS)
                } catch (e: IOException) {
                    break
                }
                // A read that returns after closeSerialPort has cleared the flag is dropped, not
                // delivered.
                if (!isReading) break
                // US-ASCII maps one byte to one char, so chunk borders fall every 38 bytes: a
                // 100-byte read gives chunks of 38, 38 and 24, the short one passed as is. A read
                // of 0 bytes gives an empty list and 0.
                reader(String(buffer, 0, length, Charsets.US_ASCII).chunked(MESSAGE_LENGTH), length)
            }
        }
    }

    fun closeSerialPort() {
        isReading = false
        try {
            port?.close()
        } catch (e: IOException) {
            Log.e(TAG, "串口关闭失败: ${e.message}")
        }
        // Cleared even when close fails, so reading again needs a new initializeUsbDevice.
        port = null
    }

    companion object {
        private const val TAG = "SerialManager"
        private const val BAUD_RATE = 115200
        private const val MESSAGE_LENGTH = 38
        private const val BUFFER_SIZE = 38 * 16
        private const val READ_TIMEOUT_MS = 200
    }
}
