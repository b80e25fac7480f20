/* Stand-in for WebRTC (org.webrtc): the old VideoRenderer API (Callbacks, I420Frame, renderFrameDone) joining a video track to its sink. */
package org.webrtc;

import java.nio.ByteBuffer;

public class VideoRenderer {
    public static class I420Frame {
        public final int width;
        public final int height;
        public final int[] yuvStrides;
        public ByteBuffer[] yuvPlanes;
        public int rotationDegree;
        final long nativeFramePointer;

        public I420Frame(int width, int height, int rotationDegree, int[] yuvStrides, ByteBuffer[] yuvPlanes,
                long nativeFramePointer) {
            this.width = width;
            this.height = height;
            this.rotationDegree = rotationDegree;
            this.yuvStrides = yuvStrides;
            this.yuvPlanes = yuvPlanes;
            this.nativeFramePointer = nativeFramePointer;
        }

        public int rotatedWidth() {
            return rotationDegree % 180 == 0 ? width : height;
        }

        public int rotatedHeight() {
            return rotationDegree % 180 == 0 ? height : width;
        }
    }

    public interface Callbacks {
        void renderFrame(I420Frame frame);
    }

    /** Hands the frame's buffers back; the frame must not be used afterwards. */
    public static void renderFrameDone(I420Frame frame) {
        frame.yuvPlanes = null;
    }

    final Callbacks callbacks;

    public VideoRenderer(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void dispose() {
    }
}
