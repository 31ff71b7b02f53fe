// Stand-in for OpenCV's Android loader (only in the Android AAR): loads the native library that the
// served org.openpnp:opencv jar carries for this machine.
package org.opencv.android;

public final class OpenCVLoader {
    private OpenCVLoader() {}

    public static boolean initLocal() {
        try {
            nu.pattern.OpenCV.loadLocally();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
