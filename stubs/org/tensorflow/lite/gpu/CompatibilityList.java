// Stand-in for TensorFlow Lite's GPU CompatibilityList (Android native code): this machine has no GPU delegate.
package org.tensorflow.lite.gpu;

public class CompatibilityList {
    public boolean isDelegateSupportedOnThisDevice() {
        return false;
    }

    public GpuDelegate.Options getBestOptionsForThisDevice() {
        return new GpuDelegate.Options();
    }
}
