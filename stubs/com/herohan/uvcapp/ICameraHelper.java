// Stand-in for the UVC library's ICameraHelper (not served here): the camera calls the app makes.
package com.herohan.uvcapp;

import android.hardware.usb.UsbDevice;

import com.serenegiant.usb.Format;
import com.serenegiant.usb.IFrameCallback;
import com.serenegiant.usb.Size;
import com.serenegiant.usb.UVCControl;

import java.util.List;

public interface ICameraHelper {
    void setStateCallback(StateCallback callback);

    void selectDevice(UsbDevice device);

    void openCamera(Size size);

    void openCamera();

    void closeCamera();

    void release();

    void startPreview();

    void stopPreview();

    Size getPreviewSize();

    void setPreviewSize(Size size);

    void addSurface(Object surface, boolean isRecordable);

    void setFrameCallback(IFrameCallback callback, int pixelFormat);

    List<Format> getSupportedFormatList();

    List<UsbDevice> getDeviceList();

    boolean isRecording();

    UVCControl getUvcControl();

    interface StateCallback {
        void onAttach(UsbDevice device);

        void onDeviceOpen(UsbDevice device, boolean isFirstOpen);

        void onCameraOpen(UsbDevice device);

        void onCameraClose(UsbDevice device);

        void onDeviceClose(UsbDevice device);

        void onDetach(UsbDevice device);

        void onCancel(UsbDevice device);
    }
}
