// Stand-in for the UVC library's UVCControl (not served here): brightness and contrast of the stand-in camera.
package com.serenegiant.usb;

/**
 * Holds brightness and contrast in memory with fixed ranges, while the library reads and sets them
 * on the camera.
 */
public class UVCControl {
    private static final int[] BRIGHTNESS_LIMIT = {-64, 64};
    private static final int[] CONTRAST_LIMIT = {0, 100};
    private static final int DEFAULT_BRIGHTNESS = 0;
    private static final int DEFAULT_CONTRAST = 50;
    private int brightness = DEFAULT_BRIGHTNESS;
    private int contrast = DEFAULT_CONTRAST;

    public int[] updateBrightnessLimit() {
        return BRIGHTNESS_LIMIT.clone();
    }

    public int[] updateContrastLimit() {
        return CONTRAST_LIMIT.clone();
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int value) {
        brightness = Math.max(BRIGHTNESS_LIMIT[0], Math.min(BRIGHTNESS_LIMIT[1], value));
    }

    public int getContrast() {
        return contrast;
    }

    public void setContrast(int value) {
        contrast = Math.max(CONTRAST_LIMIT[0], Math.min(CONTRAST_LIMIT[1], value));
    }

    public void resetBrightness() {
        brightness = DEFAULT_BRIGHTNESS;
    }

    public void resetContrast() {
        contrast = DEFAULT_CONTRAST;
    }
}
