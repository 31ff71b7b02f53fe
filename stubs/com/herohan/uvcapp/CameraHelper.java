// Stand-in for the UVC library's CameraHelper (not served here). The camera is a device: this behaves
// as one attached USB video device (product "USB Video" or "USB Camera") with a few formats, reports
// attach/detach broadcasts, and while previewing sends generated NV21 frames of the preview size.
// It draws nothing on the preview surface.
package com.herohan.uvcapp;

import android.app.ActivityThread;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.serenegiant.usb.Format;
import com.serenegiant.usb.IFrameCallback;
import com.serenegiant.usb.Size;
import com.serenegiant.usb.UVCControl;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CameraHelper implements ICameraHelper {
    private final Context context = ActivityThread.currentApplication();
    private final UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UVCControl control = new UVCControl();
    private StateCallback callback;
    private UsbDevice device;
    private boolean opened;
    private Size previewSize;
    private volatile IFrameCallback frameCallback;
    private Thread frameThread;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            UsbDevice d = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (callback == null || d == null) return;
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(intent.getAction())) {
                if (isCamera(d)) callback.onAttach(d);
            } else {
                callback.onDetach(d);
            }
        }
    };

    private static boolean isCamera(UsbDevice d) {
        return "USB Video".equals(d.getProductName()) || "USB Camera".equals(d.getProductName());
    }

    @Override
    public void setStateCallback(StateCallback callback) {
        if (this.callback == null) {
            IntentFilter filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            if (Build.VERSION.SDK_INT >= 33) context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            else context.registerReceiver(receiver, filter);
        }
        this.callback = callback;
        for (UsbDevice d : getDeviceList()) handler.post(() -> callback.onAttach(d));
    }

    @Override
    public void selectDevice(UsbDevice device) {
        this.device = device;
        handler.post(() -> callback.onDeviceOpen(device, true));
    }

    @Override
    public void openCamera(Size size) {
        if (device == null || opened) return;
        opened = true;
        previewSize = size != null ? size : new Size(7, 640, 480, 30, Arrays.asList(30, 20, 10));
        UsbDevice d = device;
        handler.post(() -> callback.onCameraOpen(d));
    }

    @Override
    public void openCamera() {
        openCamera(previewSize);
    }

    /** Reports the close at once, so the app's state follows before the call returns. */
    @Override
    public void closeCamera() {
        if (!opened) return;
        stopPreview();
        opened = false;
        UsbDevice d = device;
        device = null;
        callback.onCameraClose(d);
        callback.onDeviceClose(d);
    }

    @Override
    public void release() {
        stopPreview();
        handler.removeCallbacksAndMessages(null);
        if (callback != null) context.unregisterReceiver(receiver);
        callback = null;
    }

    @Override
    public synchronized void startPreview() {
        if (!opened || frameThread != null) return;
        Size size = previewSize;
        frameThread = new Thread(() -> sendFrames(size), "CameraHelperFrames");
        frameThread.start();
    }

    private void sendFrames(Size size) {
        int ySize = size.width * size.height;
        byte[] nv21 = new byte[ySize * 3 / 2];
        Arrays.fill(nv21, ySize, nv21.length, (byte) 128);
        for (int n = 0; !Thread.currentThread().isInterrupted(); n++) {
            // A plain picture: a horizontal gray ramp that moves one step per frame.
            for (int i = 0; i < ySize; i++) nv21[i] = (byte) ((i % size.width + n) * 255 / size.width);
            IFrameCallback cb = frameCallback;
            if (cb != null) cb.onFrame(ByteBuffer.wrap(nv21));
            try {
                Thread.sleep(1000L / Math.max(1, size.fps));
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Override
    public synchronized void stopPreview() {
        if (frameThread == null) return;
        frameThread.interrupt();
        try {
            frameThread.join();
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
        frameThread = null;
    }

    @Override
    public Size getPreviewSize() {
        return previewSize;
    }

    @Override
    public void setPreviewSize(Size size) {
        previewSize = size;
    }

    /**
     * In this stub the surface is ignored and nothing is drawn on it, whereas the UVC library
     * renders the camera preview onto each surface added.
     */
    @Override
    public void addSurface(Object surface, boolean isRecordable) {
    }

    /**
     * pixelFormat is ignored here, so the callback always gets the NV21 bytes that sendFrames
     * builds; the library converts frames to the requested pixel format.
     */
    @Override
    public void setFrameCallback(IFrameCallback callback, int pixelFormat) {
        frameCallback = callback;
    }

    /**
     * The list is fixed in this stub, whereas the library reports the formats the attached camera
     * describes.
     */
    @Override
    public List<Format> getSupportedFormatList() {
        return Arrays.asList(
                new Format(4, Arrays.asList(descriptor(640, 480, 30, 15), descriptor(1280, 720, 10, 5))),
                new Format(6, Arrays.asList(descriptor(640, 480, 30, 20, 10), descriptor(1280, 720, 30, 15),
                        descriptor(1920, 1080, 30, 15))));
    }

    private static Format.Descriptor descriptor(int width, int height, int... rates) {
        List<Format.Interval> intervals = new ArrayList<>();
        for (int fps : rates) intervals.add(new Format.Interval(fps));
        return new Format.Descriptor(width, height, intervals);
    }

    @Override
    public List<UsbDevice> getDeviceList() {
        List<UsbDevice> cameras = new ArrayList<>();
        for (UsbDevice d : usbManager.getDeviceList().values()) if (isCamera(d)) cameras.add(d);
        return cameras;
    }

    /**
     * Always false here, whereas the library reports whether a recording is running.
     */
    @Override
    public boolean isRecording() {
        return false;
    }

    @Override
    public UVCControl getUvcControl() {
        return control;
    }
}
