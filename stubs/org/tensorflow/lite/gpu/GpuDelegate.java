// Stand-in for TensorFlow Lite's GpuDelegate (Android native code); never used here, as no GPU is reported.
package org.tensorflow.lite.gpu;

public class GpuDelegate {
    public GpuDelegate(Options options) {
    }

    public void close() {
    }

    public static class Options {
    }
}
