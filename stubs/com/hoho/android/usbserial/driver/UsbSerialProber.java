// Stand-in for usb-serial-for-android (not served here). It finds drivers for the attached CP210x
// (10C4:EA60) and CH34x (1A86:7523) devices. The radar behind them is a device: the port reads the
// bytes the radar would send from the file named by the system property "usbserial.input", as far
// as it has been written, and knows nothing of their format.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UsbSerialProber {
    private static final int[][] KNOWN_IDS = {{0x10C4, 0xEA60}, {0x1A86, 0x7523}};

    public static UsbSerialProber getDefaultProber() {
        return new UsbSerialProber();
    }

    public List<UsbSerialDriver> findAllDrivers(UsbManager usbManager) {
        List<UsbSerialDriver> drivers = new ArrayList<>();
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            for (int[] ids : KNOWN_IDS) {
                if (device.getVendorId() == ids[0] && device.getProductId() == ids[1]) {
                    drivers.add(new Driver(device));
                }
            }
        }
        return drivers;
    }

    private static final class Driver implements UsbSerialDriver {
        private final UsbDevice device;
        private final List<UsbSerialPort> ports = Collections.singletonList(new Port());

        Driver(UsbDevice device) {
            this.device = device;
        }

        @Override
        public UsbDevice getDevice() {
            return device;
        }

        @Override
        public List<UsbSerialPort> getPorts() {
            return ports;
        }
    }

    private static final class Port implements UsbSerialPort {
        private InputStream input;

        @Override
        public void open(UsbDeviceConnection connection) throws IOException {
            if (connection == null) throw new IOException("no connection");
            String path = System.getProperty("usbserial.input");
            if (path != null) input = new FileInputStream(path);
        }

        @Override
        public void setParameters(int baudRate, int dataBits, int stopBits, int parity) {
        }

        @Override
        public int read(byte[] dest, int timeout) throws IOException {
            for (int waited = 0; ; waited += 10) {
                int n = input == null ? -1 : input.read(dest);
                if (n > 0) return n;
                if (waited >= timeout) return 0;
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return 0;
                }
            }
        }

        @Override
        public void close() throws IOException {
            if (input != null) input.close();
            input = null;
        }
    }
}
