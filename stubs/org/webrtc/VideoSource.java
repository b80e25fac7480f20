/* Stand-in for WebRTC (org.webrtc): the source fed by a VideoCapturer. */
package org.webrtc;

public class VideoSource {
    final VideoCapturer capturer;

    VideoSource(VideoCapturer capturer) {
        this.capturer = capturer;
    }

    public void dispose() {
    }
}
