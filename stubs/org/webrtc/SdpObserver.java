/* Stand-in for WebRTC (org.webrtc): the callback of PeerConnection's create/set SDP calls. */
package org.webrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
