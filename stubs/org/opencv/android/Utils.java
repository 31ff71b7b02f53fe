// Stand-in for OpenCV's Android Utils (only in the Android AAR): copies pixels between an 8-bit Mat
// (gray, RGB or RGBA) and an ARGB_8888 Bitmap of the same size.
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public final class Utils {
    private Utils() {}

    public static void matToBitmap(Mat mat, Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight(), ch = mat.channels();
        if (mat.cols() != w || mat.rows() != h) throw new IllegalArgumentException("Mat and Bitmap sizes differ");
        byte[] data = new byte[w * h * ch];
        mat.get(0, 0, data);
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int p = i * ch, r = data[p] & 0xff;
            int g = ch == 1 ? r : data[p + 1] & 0xff, b = ch == 1 ? r : data[p + 2] & 0xff;
            int a = ch == 4 ? data[p + 3] & 0xff : 0xff;
            pixels[i] = a << 24 | r << 16 | g << 8 | b;
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /** Makes mat an RGBA (CV_8UC4) copy of the bitmap. */
    public static void bitmapToMat(Bitmap bitmap, Mat mat) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] data = new byte[w * h * 4];
        for (int i = 0; i < pixels.length; i++) {
            data[i * 4] = (byte) (pixels[i] >> 16);
            data[i * 4 + 1] = (byte) (pixels[i] >> 8);
            data[i * 4 + 2] = (byte) pixels[i];
            data[i * 4 + 3] = (byte) (pixels[i] >>> 24);
        }
        mat.create(h, w, CvType.CV_8UC4);
        mat.put(0, 0, data);
    }
}
