// Stand-in for TensorFlow Lite's Interpreter, whose runtime is Android native code that cannot load
// here. It takes any non-empty model and runs it as the identity: the input buffer is copied to the
// output buffer. Once closed it runs no more.
package org.tensorflow.lite;

import org.tensorflow.lite.gpu.GpuDelegate;

import java.nio.ByteBuffer;

public class Interpreter {
    private boolean closed;

    public Interpreter(ByteBuffer model, Options options) {
        if (model.capacity() == 0) throw new IllegalArgumentException("empty model");
    }

    public void run(Object input, Object output) {
        if (closed) throw new IllegalStateException("The interpreter has been closed.");
        ByteBuffer in = ((ByteBuffer) input).duplicate();
        ByteBuffer out = (ByteBuffer) output;
        in.rewind();
        out.rewind();
        out.put(in);
        out.rewind();
    }

    public void close() {
        closed = true;
    }

    public static class Options {
        public Options setNumThreads(int numThreads) {
            return this;
        }

        public Options addDelegate(GpuDelegate delegate) {
            return this;
        }
    }
}
