/*
 * Drives one call at a time through a single process-wide instance. init builds the factory, and
 * createPeerConnection builds the connection plus the local audio track and an optional video
 * track. Then createOffer, or setRemoteDescription followed by createAnswer, runs the SDP exchange
 * while remote candidates are fed in through addRemoteIceCandidate. Connection and SDP callbacks
 * arrive in the two inner observers, which update shared fields such as localSdp and
 * remoteVideoTrack and forward to the PeerConnectionEvents given to init. close disposes the
 * factory too, so init must run again before the next createPeerConnection.
 */
package com.brirelin.webrtc.direction;

import android.content.Context;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 一路 WebRTC 通话的本地端：本地音视频轨、offer/answer、ICE candidate，事件经 PeerConnectionEvents 回调。
 * 单例：setVideoEnabled 设置的视频开关在通话之间保留。
 */
public class PeerConnectionClient {

    public interface PeerConnectionEvents {
        void onLocalDescription(SessionDescription sdp);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onConnected();

        void onDisconnected();

        void onPeerConnectionClosed();

        void onPeerConnectionStatsReady(StatsReport[] reports);

        void onPeerConnectionError(String description);
    }

    private static final String AUDIO_TRACK_ID = "ARDAMSa0";
    private static final String VIDEO_TRACK_ID = "ARDAMSv0";
    private static final PeerConnectionClient instance = new PeerConnectionClient();

    private final PCObserver pcObserver = new PCObserver();
    private final SDPObserver sdpObserver = new SDPObserver();

    private ConnectionParams connectionParams;
    private PeerConnectionEvents events;
    private PeerConnectionFactory factory;
    private PeerConnection peerConnection;
    private MediaConstraints sdpMediaConstraints;
    private VideoCapturer videoCapturer;
    private VideoSource videoSource;
    private AudioSource audioSource;
    private VideoTrack localVideoTrack;
    private VideoTrack remoteVideoTrack;
    private VideoRenderer.Callbacks remoteRender;
    private SessionDescription localSdp;
    private boolean videoCallEnabled;
    /**
     * This is kept across close, so a call starts with video muted if the previous call muted it.
     */
    private boolean renderVideo = true;
    /**
     * Seeded from PeerConnectionParams and overwritten by createOffer or createAnswer; SDPObserver
     * reads it to decide when to send the local SDP.
     */
    private boolean isInitiator;
    private Timer statsTimer;

    private PeerConnectionClient() {
    }

    public static PeerConnectionClient getInstance() {
        return instance;
    }

    /**
     * Must run before createPeerConnection, and again after each close; connectionParams and
     * events stay in use until the next init.
     */
    public void init(Context context, ConnectionParams connectionParams, PeerConnectionEvents events) {
        this.connectionParams = connectionParams;
        this.events = events;
        PeerConnectionFactory.initialize(
                PeerConnectionFactory.InitializationOptions.builder(context).createInitializationOptions());
        factory = PeerConnectionFactory.builder().createPeerConnectionFactory();
    }

    /**
     * Video is sent only when the params allow it and there is a capturer; remote video is asked for
     * whenever the params allow video.
     */
    public void createPeerConnection(EglBase.Context renderEglContext, VideoRenderer.Callbacks localRender,
            VideoRenderer.Callbacks remoteRender, VideoCapturer videoCapturer, PeerConnectionParams params) {
        // Reached when init never ran, or when close has since disposed the factory.
        if (factory == null) {
            reportError("PeerConnectionClient is not initialized.");
            return;
        }
        this.remoteRender = remoteRender;
        this.videoCapturer = videoCapturer;
        // For example, videoEnabled true with a null capturer sends audio only but still offers to
        // receive video.
        videoCallEnabled = connectionParams.videoEnabled && videoCapturer != null;

        sdpMediaConstraints = new MediaConstraints();
        sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo",
                Boolean.toString(connectionParams.videoEnabled)));

        peerConnection = factory.createPeerConnection(new PeerConnection.RTCConfiguration(params.iceServers), pcObserver);
        isInitiator = params.initiator;

        MediaStream mediaStream = factory.createLocalMediaStream("ARDAMS");
        if (videoCallEnabled) {
            videoSource = factory.createVideoSource(videoCapturer);
            videoCapturer.startCapture(connectionParams.videoWidth, connectionParams.videoHeight, connectionParams.videoFps);
            localVideoTrack = factory.createVideoTrack(VIDEO_TRACK_ID, videoSource);
            // Takes the current renderVideo, so an earlier setVideoEnabled(false) carries into
            // this call.
            localVideoTrack.setEnabled(renderVideo);
            localVideoTrack.addRenderer(new VideoRenderer(localRender));
            mediaStream.addTrack(localVideoTrack);
        }
        audioSource = factory.createAudioSource(new MediaConstraints());
        AudioTrack localAudioTrack = factory.createAudioTrack(AUDIO_TRACK_ID, audioSource);
        localAudioTrack.setEnabled(true);
        mediaStream.addTrack(localAudioTrack);
        peerConnection.addStream(mediaStream);
    }

    public void createOffer() {
        if (peerConnection != null) {
            // Setting the role here lets SDPObserver forward the offer as soon as it is set
            // locally, before any remote description exists.
            isInitiator = true;
            peerConnection.createOffer(sdpObserver, sdpMediaConstraints);
        }
    }

    public void createAnswer() {
        if (peerConnection != null) {
            // As answerer, the local SDP is forwarded once it is set, so setRemoteDescription with
            // the offer has to come first.
            isInitiator = false;
            peerConnection.createAnswer(sdpObserver, sdpMediaConstraints);
        }
    }

    public void setRemoteDescription(SessionDescription sdp) {
        if (peerConnection != null) {
            // Success and failure go to the same sdpObserver used for the local SDP, so
            // onSetSuccess runs for both kinds of set.
            peerConnection.setRemoteDescription(sdpObserver, sdp);
        }
    }

    public void addRemoteIceCandidate(IceCandidate candidate) {
        if (peerConnection != null) {
            peerConnection.addIceCandidate(candidate);
        }
    }

    public void setVideoEnabled(boolean enable) {
        // The flag is stored even when no tracks exist yet, so tracks created later pick it up.
        renderVideo = enable;
        if (localVideoTrack != null) {
            localVideoTrack.setEnabled(renderVideo);
        }
        if (remoteVideoTrack != null) {
            remoteVideoTrack.setEnabled(renderVideo);
        }
    }

    /**
     * As setVideoEnabled(enable), and while enabled the connection's stats are reported every
     * statsPeriodMs through onPeerConnectionStatsReady.
     */
    public void setVideoEnabled(boolean enable, int statsPeriodMs) {
        setVideoEnabled(enable);
        cancelStats();
        if (enable) {
            // A daemon timer, so it does not keep the process alive. The first query runs at once,
            // and statsPeriodMs must be positive because Timer rejects a period of zero or less.
            statsTimer = new Timer(true);
            statsTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The field is read once into a local, so the null check and the getStats call
                    // see the same connection even if close clears the field in between.
                    PeerConnection connection = peerConnection;
                    if (connection != null) {
                        connection.getStats(reports -> events.onPeerConnectionStatsReady(reports), null);
                    }
                }
            }, 0, statsPeriodMs);
        }
    }

    /** Caps the sending bitrate; kbps. */
    public void setVideoMaxBitrate(int maxBitrateKbps) {
        if (peerConnection != null && videoCallEnabled) {
            // Converts kbps to bps for setBitrate, so 800 becomes 800000; the nulls leave the
            // minimum and current bitrate unset. Audio-only calls skip this.
            peerConnection.setBitrate(null, null, maxBitrateKbps * 1000);
        }
    }

    public void switchCamera() {
        // Only camera capturers can switch; null passes no switch-done handler.
        if (videoCallEnabled && videoCapturer instanceof CameraVideoCapturer) {
            ((CameraVideoCapturer) videoCapturer).switchCamera(null);
        }
    }

    /**
     * Releases the connection, capturer, sources and factory, then reports onPeerConnectionClosed.
     */
    public void close() {
        // Stats are cancelled first so the timer stops scheduling queries against the connection
        // about to be disposed. The connection is disposed before the capturer and sources it
        // uses, and the factory last.
        cancelStats();
        if (peerConnection != null) {
            peerConnection.dispose();
            peerConnection = null;
        }
        if (videoCapturer != null) {
            try {
                videoCapturer.stopCapture();
            } catch (InterruptedException e) {
                // An interrupt while stopping capture is recorded back on the thread, and disposal
                // goes on.
                Thread.currentThread().interrupt();
            }
            videoCapturer.dispose();
            videoCapturer = null;
        }
        if (videoSource != null) {
            videoSource.dispose();
            videoSource = null;
        }
        if (audioSource != null) {
            audioSource.dispose();
            audioSource = null;
        }
        if (factory != null) {
            factory.dispose();
            factory = null;
        }
        localVideoTrack = null;
        remoteVideoTrack = null;
        // Cleared so that the next connection's SDPObserver accepts a new local description.
        localSdp = null;
        if (events != null) {
            events.onPeerConnectionClosed();
        }
    }

    private void cancelStats() {
        if (statsTimer != null) {
            statsTimer.cancel();
            statsTimer = null;
        }
    }

    private void reportError(String description) {
        if (events != null) {
            events.onPeerConnectionError(description);
        }
    }

    private class PCObserver implements PeerConnection.Observer {
        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
            // Only these three ICE states are reported; others, such as CHECKING or CLOSED, are
            // ignored.
            if (newState == PeerConnection.IceConnectionState.CONNECTED) {
                events.onConnected();
            } else if (newState == PeerConnection.IceConnectionState.DISCONNECTED) {
                events.onDisconnected();
            } else if (newState == PeerConnection.IceConnectionState.FAILED) {
                reportError("ICE connection failed.");
            }
        }

        @Override
        public void onIceCandidate(IceCandidate candidate) {
            events.onIceCandidate(candidate);
        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] candidates) {
            events.onIceCandidatesRemoved(candidates);
        }

        @Override
        public void onAddStream(MediaStream stream) {
            // A remote stream with no video, or with more than one video track, gets no renderer.
            if (stream.videoTracks.size() == 1) {
                remoteVideoTrack = stream.videoTracks.get(0);
                remoteVideoTrack.setEnabled(renderVideo);
                remoteVideoTrack.addRenderer(new VideoRenderer(remoteRender));
            }
        }

        @Override
        public void onRemoveStream(MediaStream stream) {
            // Drops the reference so setVideoEnabled no longer touches the old track.
            remoteVideoTrack = null;
        }
    }

    /**
     * The local SDP goes out once it is set: the initiator's offer at once, an answer after the
     * remote offer.
     */
    private class SDPObserver implements SdpObserver {
        @Override
        public void onCreateSuccess(SessionDescription sdp) {
            // Only one local SDP is allowed per connection: a second create, before close clears
            // localSdp, is reported as an error and not set.
            if (localSdp != null) {
                reportError("Multiple SDP create.");
                return;
            }
            localSdp = sdp;
            peerConnection.setLocalDescription(this, sdp);
        }

        @Override
        public void onSetSuccess() {
            // This runs after every set, local or remote. For the initiator, setting the offer
            // locally sends it, and the later set of the remote answer does not send it again
            // because a remote description now exists. For the answerer, setting the remote offer
            // does nothing while localSdp is null, and setting the answer locally sends it.
            if (localSdp != null && peerConnection.getLocalDescription() == localSdp
                    && (!isInitiator || peerConnection.getRemoteDescription() == null)) {
                events.onLocalDescription(localSdp);
            }
        }

        @Override
        public void onCreateFailure(String error) {
            reportError("createSDP error: " + error);
        }

        @Override
        public void onSetFailure(String error) {
            reportError("setSDP error: " + error);
        }
    }
}
