/*
 * Immutable per-call inputs. createPeerConnection passes iceServers into the RTCConfiguration and
 * copies initiator into isInitiator, which createOffer or createAnswer may overwrite later. The
 * other fields are carried as given.
 */
package com.brirelin.webrtc.direction;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

import java.util.List;

/**
 * 一次通话的连接参数：ICE 服务器与是否由本端发起（offer）；其余为房间服务用的可选项
 */
public class PeerConnectionParams {

    public final List<PeerConnection.IceServer> iceServers;
    public final boolean initiator;
    public final String clientId;
    public final String wssUrl;
    public final String wssPostUrl;
    public final SessionDescription offerSdp;
    public final List<IceCandidate> iceCandidates;

    public PeerConnectionParams(List<PeerConnection.IceServer> iceServers, boolean initiator, String clientId,
            String wssUrl, String wssPostUrl, SessionDescription offerSdp, List<IceCandidate> iceCandidates) {
        this.iceServers = iceServers;
        this.initiator = initiator;
        this.clientId = clientId;
        this.wssUrl = wssUrl;
        this.wssPostUrl = wssPostUrl;
        this.offerSdp = offerSdp;
        this.iceCandidates = iceCandidates;
    }
}
