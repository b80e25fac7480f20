/* Stand-in for WebRTC (org.webrtc): no media transport here; it writes a plain SDP offer/answer from the local tracks, gathers one loopback host candidate after the local description is set, and reports ICE CONNECTED once both descriptions and a remote candidate are in. */
package org.webrtc;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PeerConnection {
    public enum IceConnectionState {
        NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED
    }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        public IceServer(String uri) {
            this(uri, "", "");
        }

        public IceServer(String uri, String username, String password) {
            this.urls = Collections.singletonList(uri);
            this.username = username;
            this.password = password;
        }

        @Override
        public String toString() {
            return urls + " [" + username + ":" + password + "]";
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onIceConnectionChange(IceConnectionState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);
    }

    private final RTCConfiguration configuration;
    private final Observer observer;
    private final List<MediaStream> localStreams = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private MediaStream remoteStream;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private DatagramSocket hostSocket;
    private Integer maxBitrateBps;
    private final long sessionId = System.nanoTime() & 0x7fffffffL;

    PeerConnection(RTCConfiguration configuration, Observer observer) {
        this.configuration = configuration;
        this.observer = observer;
    }

    public boolean addStream(MediaStream stream) {
        return localStreams.add(stream);
    }

    /**
     * onCreateSuccess runs synchronously on the caller's thread before createOffer returns; WebRTC
     * calls back later on its signaling thread, so code here sees an ordering the library does not
     * give.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        List<String> kinds = new ArrayList<>();
        if (hasLocalTrack("audio") || wants(constraints, "OfferToReceiveAudio")) {
            kinds.add("audio");
        }
        if (hasLocalTrack("video") || wants(constraints, "OfferToReceiveVideo")) {
            kinds.add("video");
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, writeSdp(kinds)));
    }

    /** The answer has one section for each section of the remote offer. */
    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
            sdpObserver.onCreateFailure("CreateAnswer called without a remote offer.");
            return;
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER,
                writeSdp(mediaKinds(remoteDescription.description))));
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        localDescription = sdp;
        sdpObserver.onSetSuccess();
        // Gathering happens at once with one loopback UDP socket; WebRTC gathers candidates on
        // each usable interface and can query the configured ICE servers, which this stub never
        // contacts.
        gatherCandidates();
        checkConnection();
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        remoteDescription = sdp;
        sdpObserver.onSetSuccess();
        List<String> kinds = mediaKinds(sdp.description);
        if (remoteStream == null && !kinds.isEmpty()) {
            remoteStream = new MediaStream("remote");
            if (kinds.contains("audio")) {
                remoteStream.addTrack(new AudioTrack("remote-audio"));
            }
            if (kinds.contains("video")) {
                remoteStream.addTrack(new VideoTrack("remote-video"));
            }
            observer.onAddStream(remoteStream);
        }
        checkConnection();
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        remoteCandidates.add(candidate);
        checkConnection();
        return true;
    }

    /**
     * The value is only stored for getStats; unlike WebRTC, which applies it to the encoder,
     * nothing here limits any rate.
     */
    public boolean setBitrate(Integer min, Integer current, Integer max) {
        maxBitrateBps = max;
        return true;
    }

    public IceConnectionState iceConnectionState() {
        return iceConnectionState;
    }

    /**
     * The report is assembled from the stub's own fields, while WebRTC's legacy stats describe the
     * running connection.
     */
    public boolean getStats(StatsObserver statsObserver, MediaStreamTrack track) {
        List<StatsReport.Value> values = new ArrayList<>();
        values.add(new StatsReport.Value("iceConnectionState", iceConnectionState.name()));
        values.add(new StatsReport.Value("localCandidate", hostSocket == null ? "" : localCandidateSdp()));
        values.add(new StatsReport.Value("remoteCandidates", String.valueOf(remoteCandidates.size())));
        values.add(new StatsReport.Value("maxBitrate", String.valueOf(maxBitrateBps)));
        statsObserver.onComplete(new StatsReport[]{new StatsReport("conn", "googCandidatePair",
                System.currentTimeMillis(), values.toArray(new StatsReport.Value[0]))});
        return true;
    }

    public void dispose() {
        iceConnectionState = IceConnectionState.CLOSED;
        if (hostSocket != null) {
            hostSocket.close();
            hostSocket = null;
        }
        if (remoteStream != null) {
            remoteStream.dispose();
            remoteStream = null;
        }
        localStreams.clear();
    }

    private boolean hasLocalTrack(String kind) {
        for (MediaStream stream : localStreams) {
            if (kind.equals("audio") ? !stream.audioTracks.isEmpty() : !stream.videoTracks.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static boolean wants(MediaConstraints constraints, String key) {
        if (constraints != null) {
            for (MediaConstraints.KeyValuePair pair : constraints.mandatory) {
                if (key.equals(pair.getKey())) {
                    return Boolean.parseBoolean(pair.getValue());
                }
            }
        }
        return false;
    }

    private static List<String> mediaKinds(String sdp) {
        List<String> kinds = new ArrayList<>();
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                kinds.add(line.substring(2, line.indexOf(' ') > 2 ? line.indexOf(' ') : line.length()));
            }
        }
        return kinds;
    }

    private String writeSdp(List<String> kinds) {
        StringBuilder sdp = new StringBuilder();
        sdp.append("v=0\r\n");
        sdp.append("o=- ").append(sessionId).append(" 2 IN IP4 127.0.0.1\r\n");
        sdp.append("s=-\r\n");
        sdp.append("t=0 0\r\n");
        for (String kind : kinds) {
            boolean audio = kind.equals("audio");
            sdp.append("m=").append(kind).append(" 9 UDP/TLS/RTP/SAVPF ").append(audio ? 111 : 96).append("\r\n");
            sdp.append("c=IN IP4 0.0.0.0\r\n");
            sdp.append("a=mid:").append(kind).append("\r\n");
            sdp.append(hasLocalTrack(kind) ? "a=sendrecv\r\n" : "a=recvonly\r\n");
            sdp.append(audio ? "a=rtpmap:111 opus/48000/2\r\n" : "a=rtpmap:96 VP8/90000\r\n");
        }
        return sdp.toString();
    }

    /** One host candidate on a loopback UDP port, for the first media section (bundled). */
    private void gatherCandidates() {
        if (hostSocket != null || mediaKinds(localDescription.description).isEmpty()) {
            return;
        }
        try {
            hostSocket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        } catch (SocketException e) {
            observer.onIceConnectionChange(iceConnectionState = IceConnectionState.FAILED);
            return;
        }
        String mid = mediaKinds(localDescription.description).get(0);
        observer.onIceCandidate(new IceCandidate(mid, 0, localCandidateSdp()));
    }

    private String localCandidateSdp() {
        return "candidate:1 1 udp 2122260223 " + hostSocket.getLocalAddress().getHostAddress() + " "
                + hostSocket.getLocalPort() + " typ host";
    }

    /**
     * CONNECTED is reported as soon as both descriptions and any remote candidate exist, with no
     * connectivity check; WebRTC reaches CONNECTED only after a candidate pair passes its checks,
     * and can end in FAILED.
     */
    private void checkConnection() {
        boolean remoteHasCandidates = !remoteCandidates.isEmpty()
                || (remoteDescription != null && remoteDescription.description.contains("a=candidate:"));
        if (iceConnectionState == IceConnectionState.NEW && localDescription != null && remoteDescription != null
                && remoteHasCandidates) {
            observer.onIceConnectionChange(iceConnectionState = IceConnectionState.CHECKING);
            observer.onIceConnectionChange(iceConnectionState = IceConnectionState.CONNECTED);
        }
    }
}
