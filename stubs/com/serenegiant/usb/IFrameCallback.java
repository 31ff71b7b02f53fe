// Stand-in for the UVC library's frame callback (not served here): receives each preview frame.
package com.serenegiant.usb;

import java.nio.ByteBuffer;

public interface IFrameCallback {
    void onFrame(ByteBuffer frame);
}
