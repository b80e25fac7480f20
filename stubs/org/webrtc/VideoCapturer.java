/* Stand-in for WebRTC (org.webrtc): a video frame producer (camera) started and stopped by the peer connection client. */
package org.webrtc;

public interface VideoCapturer {
    void startCapture(int width, int height, int framerate);

    void stopCapture() throws InterruptedException;

    void dispose();
}
