/* Stand-in for WebRTC (org.webrtc): the microphone source of an audio track (no device here). */
package org.webrtc;

public class AudioSource {
    public void dispose() {
    }
}
