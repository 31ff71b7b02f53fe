// Stand-in for usb-serial-for-android (not served here): one serial port of a driver.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDeviceConnection;

import java.io.Closeable;
import java.io.IOException;

public interface UsbSerialPort extends Closeable {
    int DATABITS_8 = 8;
    int STOPBITS_1 = 1;
    int PARITY_NONE = 0;

    void open(UsbDeviceConnection connection) throws IOException;

    void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException;

    /** Reads what has arrived into dest, waiting up to timeout ms; 0 when nothing came. */
    int read(byte[] dest, int timeout) throws IOException;

    @Override
    void close() throws IOException;
}
