/*
 * Runs one police call over a secure WebSocket and a WebRTC peer connection. connect opens the
 * socket, and on open it sends a login, or a reconnect after the socket dropped, and starts a
 * heartbeat. Server replies are routed by their id: a successful register on an outgoing call runs
 * startCall and createOffer, remote SDP answers and ICE candidates go to the peer connection, and
 * the other replies become CallState notifications. PeerConnectionClient callbacks are moved onto
 * the main thread through Scheduler and then forwarded to the CallSignaling object. initRenderers
 * points the two sinks the peer connection draws into at real views, and disconnect releases
 * everything.
 */
package com.brirelin.policecall.util;

import android.app.Application;
import android.text.TextUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import com.orhanobut.logger.Logger;
import com.brirelin.policecall.App;
import com.brirelin.policecall.bean.CallMsg;
import com.brirelin.webrtc.direction.ConnectionParams;
import com.brirelin.webrtc.direction.PeerConnectionClient;
import com.brirelin.webrtc.direction.PeerConnectionClient.PeerConnectionEvents;
import com.brirelin.webrtc.direction.PeerConnectionParams;
import com.brirelin.webrtc.direction.params.ParamsProvider;
import com.brirelin.webrtc.render.AudioManager;
import com.brirelin.webrtc.render.AudioManager.AudioDevice;
import com.brirelin.webrtc.render.SwitchableRenderer;
import com.brirelin.webrtc.signaling.CallSignaling;
import com.brirelin.webrtc.signaling.CallSignaling.CallMode;
import com.brirelin.webrtc.signaling.model.CandidateInfo;
import com.brirelin.webrtc.signaling.response.CallResponse;
import com.brirelin.webrtc.signaling.model.response.ServerResponse;
import com.brirelin.webrtc.socket.SocketClient;
import com.brirelin.webrtc.socket.SocketListener;
import com.brirelin.webrtc.socket.WebSocketClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.ConnectException;
import java.util.LinkedList;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection.IceServer;
import org.webrtc.RendererCommon;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;

public class CallClient implements PeerConnectionEvents{

    /**
     * Replaced by initMedia on each call; its videoEnabled decides whether a camera capturer is
     * built, and its maxVideoBitrate is applied once a local SDP exists.
     */
    private ConnectionParams connectionParams;
    private ParamsProvider paramsProvider;
    private Application application;
    /**
     * Rebuilt each time an offer is made; its initiator flag decides whether a local SDP is sent
     * as the call request and whether a remote SDP triggers createAnswer.
     */
    private PeerConnectionParams peerConnectionParams;

    /**
     * Created once in the constructor and reused across reconnects; disconnect closes it but keeps
     * the reference.
     */
    private SocketClient websocketClient;
    private PeerConnectionClient peerConnectionClient;

    /**
     * One EGL context shared by both views and the peer connection; only the constructor creates
     * it.
     */
    private EglBase eglBase;
    private SurfaceViewRenderer local_video_view;
    private SurfaceViewRenderer remote_video_view;

    private String userName;
    /**
     * Start empty so startCall can pass them along even when setLocation was never called.
     */
    private String address = "";
    private String latitude = "";
    private String longitude = "";
    private String adcode = "";

    private CallMode callType = CallMode.video;
    private String callFrom;
    private String caseId;
    /**
     * When true, login and reconnect carry callFrom and bjxxId, the signaling client is marked
     * incoming, and a successful register does not start an offer.
     */
    private boolean hasCallInfo = false;
    /**
     * Null until startCall and again after disconnect; the forward methods and createOffer check
     * it before use.
     */
    private CallSignaling signalingClient;

    private Gson gson;
    private CallStateListener callListener;
    private MessageListener messageListener;
    /**
     * The peer connection renders only into these two sinks, so swapping views just retargets them
     * and leaves the connection alone.
     */
    private SwitchableRenderer localSink;
    private SwitchableRenderer remoteSink;

    private boolean swapped;
    /**
     * Set from REGISTER_RESPONSE; sendLocation sends nothing until it is true.
     */
    private boolean registered = false;
    /**
     * Set and cleared on the main thread from the ICE connect and disconnect callbacks.
     */
    private boolean connected;
    /**
     * Kept so disconnect can stop the heartbeat stream.
     */
    private io.reactivex.disposables.Disposable heartbeatSubscription;
    private AudioManager audioManager;

    /**
     * States reported to CallStateListener; each carries a display label returned by getDes.
     */
    public enum CallState {
        Connect("正在连接"),
        ConnectFail("连接失败"),
        WaitAnswer("等待接听"),
        Answer("接听"),
        RejectAnswer("拒绝接听"),
        Hangup("挂断"),
        WaitLineUp("等待排队"),
        Coming("来电"),
        TransferCall("警情转接");

        CallState(String des) {
            this.des = des;
        }

        private final String des;

        public String getDes() {
            return des;
        }
    }

    /**
     * Called on the main thread, since every state goes through notifyCall.
     */
    public interface CallStateListener {
        void onCall(CallState callState);
    }

    /**
     * Gets each incoming chat message on the main thread; it is not called for empty messages.
     */
    public interface MessageListener {
        void onMessage(CallMsg msg);
    }

    /**
     * App.getInstance must return an Application, or the cast fails here.
     */
    public CallClient(String userName) {
        this.application = (Application)App.getInstance();
        this.websocketClient = new WebSocketClient();
        try {
            // Loads the server certificate from the app assets into the socket client; if the
            // asset can't be opened the error is only printed and construction goes on.
            this.websocketClient.loadCertificate(application.getAssets().open("server.crt"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.eglBase = EglBase.create();
        this.gson = new Gson();
        localSink = new SwitchableRenderer();
        remoteSink = new SwitchableRenderer();

        this.userName = userName;
    }

    public void setCallType(CallMode callType) {
        this.callType = callType;
    }

    public void setCallFrom(String callFrom) {
        this.callFrom = callFrom;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public void setHasCallInfo(boolean hasCallInfo) {
        this.hasCallInfo = hasCallInfo;
    }

    /**
     * Both views are set up on the shared EGL context with aspect-fill and hardware scaling, and
     * swapped is reset to false so each sink draws into its own view.
     */
    public void initRenderers(SurfaceViewRenderer localView, SurfaceViewRenderer remoteView){
        this.local_video_view = localView;
        this.local_video_view.init(eglBase.getEglBaseContext(), null);
        this.local_video_view.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        this.local_video_view.setEnableHardwareScaler(true /* enabled */);
        this.local_video_view.setMirror(true);

        this.remote_video_view = remoteView;
        this.remote_video_view.init(eglBase.getEglBaseContext(), null);
        //设置渲染布局方式模式
        this.remote_video_view.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        this.remote_video_view.setEnableHardwareScaler(true /* enabled */);
        this.remote_video_view.setMirror(true);
        // Without these two calls the remote surface would sit behind the local one and could not
        // be seen.
        remote_video_view.setZOrderOnTop(true);// 把远程视频显示在本地视频前面
        remote_video_view.setZOrderMediaOverlay(true);//远端显示在本地上面，若不设置本地就在远端上面看不到远端了!!!

        swapped = false;
        localSink.setTarget(local_video_view);
        remoteSink.setTarget(remote_video_view);
    }

    /**
     * For example, true makes localSink draw the camera into remote_video_view and remoteSink draw
     * the peer into local_video_view, then the mirror flags follow the new layout.
     */
    public void setSwapped(boolean isSwappedFeeds){
        swapped = isSwappedFeeds;
        localSink.setTarget(isSwappedFeeds ? remote_video_view : local_video_view);
        remoteSink.setTarget(isSwappedFeeds ? local_video_view : remote_video_view);
        updateMirror();
    }

    /**
     * Set before a reconnect so onOpen sends reConnect instead of login and does not start a
     * second heartbeat.
     */
    boolean reconnecting = false;

    /**
     * Unflipped mirrors the view that shows the local camera: the local view, or the remote view
     * while swapped. Flipped mirrors neither.
     */
    private void updateMirror(){
        if (!swapped){
            if (!mirrorFlipped){
                local_video_view.setMirror( true);
                remote_video_view.setMirror(false);
            } else{
                local_video_view.setMirror(false);
                remote_video_view.setMirror(false);
            }
        } else{
            if (!mirrorFlipped){
                local_video_view.setMirror(false);
                remote_video_view.setMirror( true);
            } else{
                local_video_view.setMirror(false);
                remote_video_view.setMirror(false);
            }
        }
    }

    public void toggleSwap(){
        // The ^= flips the field in place and passes the new value, so false becomes true, and
        // setSwapped then stores that same value.
        setSwapped(swapped ^= true);
    }

    public void setCallListener(CallStateListener callListener) {
        this.callListener = callListener;
    }

    /**
     * These values reach CallSignaling only when startCall runs, so they must be set before it.
     */
    public void setLocation(String address, String latitude, String longitude, String adcode) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.adcode = adcode;
    }

    /**
     * Creates a new CallSignaling on every call. hasCallInfo marks the call as incoming, and the
     * location must already be set through setLocation.
     */
    public void startCall(CallMode callType){
        this.callType = callType;
        signalingClient = new CallSignaling(websocketClient, userName);
        signalingClient.setIncoming(hasCallInfo);
        signalingClient.setCallMode(callType);
        signalingClient.setLocation(address, latitude, longitude, adcode);

        // Only gets fresh parameters and the peer client; the peer connection itself is built
        // later by createOffer or connectPeerConnection.
        initMedia(callType);

    }

    /**
     * For audio calls video is turned off before init; for video calls it is left as it is until
     * enableVideo runs on connect.
     */
    private void initMedia(CallMode callType){
        paramsProvider = new ParamsProvider();
        connectionParams = paramsProvider.getConnectionParams();
        peerConnectionClient = PeerConnectionClient.getInstance();
        if(callType == CallMode.Audio){
            peerConnectionClient.setVideoEnabled(false);
        }

        // Create peer connection client.
        peerConnectionClient.init(application.getApplicationContext(), connectionParams, this);
    }

    /**
     * Sent on the first socket open; if building the JSON fails, the error is only printed and
     * nothing is sent.
     */
    public void sendLogin(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", "login");
            jsonObject.put("name", userName);
            if (hasCallInfo){
                jsonObject.put("callFrom",callFrom);
                jsonObject.put("bjxxId",caseId);
            }
            websocketClient.send(jsonObject.toString());
        } catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Same fields as the login but with id reConnect; onOpen sends it in place of the login after
     * a reconnect.
     */
    public void sendReconnect(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", "reConnect");
            jsonObject.put("name", userName);
            if (hasCallInfo){
                jsonObject.put("callFrom",callFrom);
                jsonObject.put("bjxxId",caseId);
            }
            websocketClient.send(jsonObject.toString());
        } catch (JSONException e){
            e.printStackTrace();
        }
    }

    public void setMessageListener(MessageListener messageListener){
        this.messageListener = messageListener;
    }

    public void startOffer(CallMode callType){
        startCall(callType);
        createOffer();
    }

    /**
     * Replies to an incoming call with reject and a fixed reason text; from is userName, which
     * INCOMING_CALL_BACK has replaced with the caller's name.
     */
    public void sendRejectResponse(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", "incomingCallBackResponse");
            jsonObject.put("from", userName);
            jsonObject.put("message", "拒绝原因未知");
            jsonObject.put("callResponse", "reject");
            websocketClient.send(jsonObject.toString());
        } catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Run after a redirect: it keeps signalingClient and its new callee, closes the peer
     * connection and audio manager, then rebuilds them; it needs startCall to have run.
     */
    public void restartCall(){
        if (signalingClient == null) {
            Logger.e("AppRTC client is not allocated for a call.");
            return;
        }

        if (peerConnectionClient != null) {
            peerConnectionClient.close();
            peerConnectionClient = null;
        }
        if (audioManager != null) {
            audioManager.stop();
            audioManager = null;
        }

        // Scheduler sleeps the 500 ms on an io thread, then runs the rebuild on the main thread.
        Scheduler.postToMainDelayed((o)->connectPeerConnection(o), 500);

    }

    /**
     * Same steps as createOffer, but initMedia runs first because restartCall has set
     * peerConnectionClient to null; the argument is the value Scheduler emits and is not used.
     */
    private void connectPeerConnection(Object o){
        VideoCapturer videoCapturer = null;

        initMedia(callType);

        // STUN and TURN both point at port 3478 on the host from the system property
        // policecall.host, with a default host when the property is unset.
        peerConnectionParams = new PeerConnectionParams(
                new LinkedList<IceServer>(){{
                    add(new IceServer( "stun:" + System.getProperty("policecall.host", "203.0.113.10") + ":3478"));
                    add(new IceServer( "turn:" + System.getProperty("policecall.host", "203.0.113.10") + ":3478", "<turn-username>", "<turn-password>"));
                }},
                true, null, null, null, null, null);

        // Without Camera2, or with it disabled, Camera1 is used with the texture setting; Camera2
        // is used only with capture-to-texture, and otherwise no capturer is made, which leaves
        // the call without local video.
        if (connectionParams.videoEnabled) {
            if (!isCamera2Supported()) {
                CameraEnumerator enumerator = new Camera1Enumerator(getParamsProvider().isCaptureToTexture());
                videoCapturer = createCameraCapturer(enumerator);
            } else if (getParamsProvider().isCaptureToTexture()) {
                videoCapturer = createCameraCapturer(new Camera2Enumerator(application));
            } else {
                videoCapturer = null;
            }
        }

        // The sinks go in here, not the views, so later swaps only change where the sinks draw.
        peerConnectionClient.createPeerConnection(
                eglBase.getEglBaseContext(), localSink, remoteSink,
                videoCapturer, peerConnectionParams);
        Logger.d("Creating OFFER...");
        peerConnectionClient.createOffer();

        // Started after the offer; its callback only logs the selected device and the available
        // ones.
        audioManager = AudioManager.create(application.getApplicationContext());
        Logger.d("Starting the audio manager...");
        audioManager.start((audioDevice, availableAudioDevices) -> logAudioDevices(audioDevice, availableAudioDevices));
    }

    /**
     * Needs startCall first, which sets signalingClient, connectionParams and
     * peerConnectionClient; without it this only logs and returns.
     */
    public void createOffer() {

        if (signalingClient == null) {
            Logger.e("AppRTC client is not allocated for a call.");
            return;
        }

        peerConnectionParams = new PeerConnectionParams(
                new LinkedList<IceServer>(){{
                    add(new IceServer( "stun:" + System.getProperty("policecall.host", "203.0.113.10") + ":3478"));
                    add(new IceServer( "turn:" + System.getProperty("policecall.host", "203.0.113.10") + ":3478", "<turn-username>", "<turn-password>"));
                }},
                true, null, null, null, null, null);

        VideoCapturer videoCapturer = null;

        if (connectionParams.videoEnabled) {
            if (!isCamera2Supported()) {
                CameraEnumerator enumerator = new Camera1Enumerator(getParamsProvider().isCaptureToTexture());
                videoCapturer = createCameraCapturer(enumerator);
            } else if (getParamsProvider().isCaptureToTexture()) {
                videoCapturer = createCameraCapturer(new Camera2Enumerator(application));
            } else {
                videoCapturer = null;
            }
        }

        peerConnectionClient.createPeerConnection(
                eglBase.getEglBaseContext(), localSink, remoteSink,
                videoCapturer, peerConnectionParams);
        Logger.d("Creating OFFER...");
        peerConnectionClient.createOffer();

        audioManager = AudioManager.create(application.getApplicationContext());
        Logger.d("Starting the audio manager...");
        audioManager.start((audioDevice, availableAudioDevices) -> logAudioDevices(audioDevice, availableAudioDevices));
    }

    private static void logAudioDevices(AudioDevice device, Set availableAudioDevices) {
        Logger.d("onAudioManagerDevicesChanged: " + availableAudioDevices + ", "
                + "selected: " + device);
    }

    /**
     * PeerConnectionClient calls this off the main thread, so the work is posted to the main
     * thread.
     */
    @Override
    public void onLocalDescription(SessionDescription sessionDescription) {
        Scheduler.postToMain((o)->forwardDescription(sessionDescription,o));
    }

    /**
     * An initiator sends its SDP as the call request, and any other side passes it to onSdpAnswer;
     * the bitrate cap is applied only when above 0, so 0 keeps the default.
     */
    private void forwardDescription(SessionDescription sdp, Object o){
        if (signalingClient != null) {
            if (peerConnectionParams.initiator) {
                signalingClient.sendCall(sdp);
            } else {
                signalingClient.onSdpAnswer(sdp);
            }
        }
        if (connectionParams.maxVideoBitrate > 0) {
            Logger.d("Set video maximum bitrate: " + connectionParams.maxVideoBitrate);
            peerConnectionClient.setVideoMaxBitrate(connectionParams.maxVideoBitrate);
        }
    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        Scheduler.postToMain((o)->forwardCandidate(iceCandidate,o));
    }

    /**
     * Candidates found after disconnect are dropped, because signalingClient is then null.
     */
    private void forwardCandidate(IceCandidate iceCandidate, Object o){
        if (signalingClient != null) {
            signalingClient.sendIceCandidate(iceCandidate);
        }
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
        Scheduler.postToMain((o)->forwardCandidates(iceCandidates, o));
    }

    private void forwardCandidates(IceCandidate[] candidates, Object o){
        if (signalingClient != null) {
            signalingClient.sendIceCandidateRemovals(candidates);
        }
    }

    @Override
    public void onConnected() {
        Scheduler.postToMain(o->markConnected(o));
    }

    /**
     * Video is switched on only once ICE is connected.
     */
    private void markConnected(Object o){
        connected = true;
        enableVideo();
    }

    public ParamsProvider getParamsProvider() {
        return paramsProvider;
    }

    /**
     * Needs both device support for Camera2 and the setting from ParamsProvider.
     */
    private boolean isCamera2Supported() {
        return Camera2Enumerator.isSupported(application) && getParamsProvider().isCamera2Enabled();
    }

    /**
     * Tries front cameras first: with a back camera "0" and a front camera "1" it returns the
     * capturer for "1". If no front capturer can be made it tries the back ones, and it returns
     * null when none works.
     */
    private VideoCapturer createCameraCapturer(CameraEnumerator enumerator) {
        final String[] deviceNames = enumerator.getDeviceNames();

        // First, try to find front facing camera
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);
                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        // Front facing camera not found, try something else
        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);
                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        return null;
    }

    @Override
    public void onDisconnected() {
        Scheduler.postToMain(o->markDisconnected(o));
    }

    /**
     * Video stays off for audio calls; if the peer connection was closed first, this only warns.
     */
    private void enableVideo() {

        if(peerConnectionClient == null) {
            Logger.w("Call is connected in closed or error state");
            return;
        }
        peerConnectionClient.setVideoEnabled(callType != CallMode.Audio, 1000);
    }

    /**
     * Sent only while the socket is open, otherwise dropped with no signal; unlike sendLocation it
     * does not wait for registration.
     */
    public void sendMessage(CallMsg msg) {
        if (websocketClient != null && websocketClient.isOpen()){
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("id", "message");
            jsonObject.addProperty("type", msg.getType());
            jsonObject.addProperty("message", msg.getMsg());
            websocketClient.send(jsonObject.toString());
        }
    }

    /**
     * Dropped unless the socket is open and the login has been accepted.
     */
    public void sendLocation(String latitude, String longitude) {
        if (websocketClient != null && websocketClient.isOpen() && registered){
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("id", "location");
            jsonObject.addProperty("latitude", latitude);
            jsonObject.addProperty("longitude", longitude);
            websocketClient.send(jsonObject.toString());
        }
    }

    /**
     * Toggled by switchCamera and read by updateMirror.
     */
    boolean mirrorFlipped = false;

    /**
     * Flips the mirror flag before switching the camera; with no peer connection nothing changes,
     * not even the mirror.
     */
    public void switchCamera() {
        Logger.d("peerConnectionClient==" + peerConnectionClient);
        if (peerConnectionClient != null) {
            mirrorFlipped = (mirrorFlipped ^= true);
            updateMirror();
            peerConnectionClient.switchCamera();
        }
    }

    @Override
    public void onPeerConnectionStatsReady(StatsReport[] statsReports) {

    }

    /**
     * Only logged; no state is reported to the listener.
     */
    @Override
    public void onPeerConnectionError(String error) {
        Logger.e("onPeerConnectionError: " + error);
    }

    private void markDisconnected(Object o){
        connected = false;
    }

    /**
     * signalingClient is dropped first, so queued forward* tasks find it null and send nothing.
     * Then peer, audio, socket, heartbeat and the EGL context are released, and Hangup is always
     * notified last. Only the local sink is detached, and websocketClient is closed but kept.
     */
    public void disconnect(){
        if (signalingClient != null) {
            signalingClient = null;
        }

        if (peerConnectionClient != null) {
            peerConnectionClient.close();
            peerConnectionClient = null;
        }
        // Stop and release WebRTC audio manager.
        if (audioManager != null) {
            audioManager.stop();
            audioManager = null;
        }

        if (websocketClient != null) {
            websocketClient.close();
        }

        if( (heartbeatSubscription != null) && (!heartbeatSubscription.isDisposed()) ){
            heartbeatSubscription.dispose();
        }

        localSink.setTarget(null);
        // The context is created only in the constructor, so nothing here re-creates it.
        eglBase.release();

        notifyCall(CallState.Hangup);

    }

    /**
     * Can be called from the socket thread; the SDP is applied on the main thread.
     */
    public void handleRemoteDescription(SessionDescription sdp) {
        Scheduler.postToMain((o)->applyRemoteDescription(sdp,o));
    }

    /**
     * The remote SDP is set first, because an answer can only be made after it; only a
     * non-initiator then makes one.
     */
    private void applyRemoteDescription(SessionDescription sdp, Object o) {
        if (peerConnectionClient == null) {
            Logger.e("Received remote SDP for non-initilized peer connection.");
            return;
        }
        peerConnectionClient.setRemoteDescription(sdp);
        if (!peerConnectionParams.initiator) {
            Logger.d("Creating ANSWER...");
            peerConnectionClient.createAnswer();
        }
    }

    public void handleRemoteCandidate(IceCandidate candidate) {
        Scheduler.postToMain((o)->applyRemoteCandidate(candidate,o));
    }

    /**
     * Candidates that arrive before the peer connection exists, or after it closed, are logged and
     * dropped.
     */
    private void applyRemoteCandidate(IceCandidate candidate, Object o) {
        if (peerConnectionClient == null) {
            Logger.e("Received ICE candidate for a non-initialized peer connection.");
            return;
        }
        peerConnectionClient.addRemoteIceCandidate(candidate);

    }

    /**
     * Connects to the /call path on port 8443 of the same host used for STUN and TURN.
     */
    public void connect() {
        websocketClient.connect("wss://" + System.getProperty("policecall.host", "203.0.113.10") + ":8443/call", new SocketListener() {
            @Override public void onOpen(ServerHandshake handshakedata) {
                Logger.d("websocket-open");
                // The first open logs in and starts the one heartbeat; a reopen after a drop
                // clears the flag and sends reConnect.
                if (!reconnecting){
                    sendLogin();
                    startHeartbeat();
                } else{
                    reconnecting = false;
                    sendReconnect();
                }

            }

            @Override public void onMessage(String message) {
                // Gson maps the JSON text to ServerResponse, and ids with no case below are
                // ignored.
                ServerResponse serverResponse = gson.fromJson(message, ServerResponse.class);
                Logger.i("serverResponse==" + serverResponse);
                switch (serverResponse.getIdRes()) {
                    case REGISTER_RESPONSE:
                        if (serverResponse.isSuccess()) {
                            registered = true;
                            Logger.d("登录成功");
                            // Outgoing calls start their offer only after the server accepts the
                            // login; incoming calls wait for the caller instead.
                            if (!hasCallInfo){
                                Scheduler.postToMain(o->startCallAfterLogin(o));
                            }
                            notifyCall(CallState.Connect);
                        } else{
                            registered = false;
                            Logger.d("登录失败");
                            notifyCall(CallState.ConnectFail);
                        }
                        break;
                    case ICE_CANDIDATE:
                        // The server's candidate fields become a WebRTC IceCandidate and are
                        // applied on the main thread.
                        CandidateInfo candidate = serverResponse.getCandidate();
                        handleRemoteCandidate(new IceCandidate(candidate.getSdpMid(),
                                candidate.getSdpMLineIndex(),
                                candidate.getSdp()));
                        break;
                    case REPOINT_CALL_RESPONSE://重定向
                        // The new callee is stored on the existing signaling client, and then the
                        // peer connection is rebuilt toward it.
                        String dest = serverResponse.getTo();
                        signalingClient.setCallee(dest);
                        Scheduler.postToMain(new Consumer() {
                            @Override
                            public void accept(Object o) {
                                restartCall();
                            }
                        });
                        break;
                    case WAIT_RESPONSE:
                        notifyCall(CallState.WaitLineUp);
                        break;
                    case MESSAGE_RESPONSE:
                        String msg = serverResponse.getMessage();
                        // Ignored when the text is empty or no listener is set; setSend(false)
                        // marks the message as received, and the time is when it arrived here.
                        if( !TextUtils.isEmpty(msg) && (messageListener !=null)){
                            CallMsg callMsg = new CallMsg();
                            callMsg.setSend(false);
                            callMsg.setMsg(msg);
                            callMsg.setType(serverResponse.getType());
                            callMsg.setTime(System.currentTimeMillis());
                            Scheduler.postToMain(o->deliverMessage(callMsg, o));
                        }
                        break;
                    case CALL_RESPONSE://请求通话回执
                        // Only REJECTED counts as a refusal; any other value is reported as
                        // Answer.
                        if (serverResponse.getTypeRes() == CallResponse.REJECTED){
                            notifyCall(CallState.RejectAnswer);
                        } else{
                            notifyCall(CallState.Answer);
                        }
                        break;
                    case START_COMMUNICATION://应答时返回要设置的远程回复
                        // The server's SDP text is wrapped as an ANSWER and applied to the peer
                        // connection.
                        SessionDescription remoteAnswer = new SessionDescription(
                                SessionDescription.Type.ANSWER, serverResponse.getSdpAnswer());
                        handleRemoteDescription(remoteAnswer);
                        notifyCall(CallState.WaitAnswer);
                        break;
                    case STOP_COMMUNICATION:
                        // Only the Hangup state is reported here; releasing the call is left to
                        // whoever calls disconnect.
                        notifyCall(CallState.Hangup);
                        break;
                    case INCOMING_CALL_BACK://来电
                        // From here on userName holds the caller's name, and sendRejectResponse
                        // sends that as from.
                        userName = serverResponse.getFrom();
                        notifyCall(CallState.Coming);
                        break;
                }
            }

            private void startCallAfterLogin(Object o){
                startCall(callType);
                createOffer();
            }

            private void deliverMessage(CallMsg msg, Object o){
                messageListener.onMessage(msg);
            }

            @Override public void onClose(int code, String reason, boolean remote) {
                Logger.d("websocket-onClose::"+reason+"::code::"+code+"::is::"+remote);
                // Only 1006, the WebSocket code for a connection that closed with no close frame,
                // starts a reconnect; other close codes leave the socket closed.
                if (code == 1006){
                    Scheduler.postToMain((o)->reconnectAfterClose(o));
                }
            }

            private void reconnectAfterClose(Object o){
                reconnecting = true;
                websocketClient.reconnect();
            }

            @Override public void onError(Exception ex) {
                Logger.e("websocket-Exception::"+ex);
                ex.printStackTrace();
                if (ex instanceof ConnectException){
                    try {
                        // Waits one second on the calling thread before the reconnect is posted;
                        // errors other than ConnectException are only logged.
                        Thread.sleep(1000);
                        Scheduler.postToMain((o)->reconnectAfterError(o));
                        Logger.e("websocket-Exception::"+ex+"--------重连");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }

            private void reconnectAfterError(Object o){
                reconnecting = true;
                websocketClient.reconnect();
            }

        });
    }

    private static void printError(Throwable error){
        error.printStackTrace();
    }


    private static void noop(){
        //空 do nothing
    }

    /**
     * Socket callbacks run off the main thread, so the state is posted and the listener always
     * runs on the main thread.
     */
    private void notifyCall(CallState callState) {
        Scheduler.postToMain((o)->dispatchCallState(callState, o));
    }

    private void dispatchCallState(CallState callState, Object o) {
        if (callListener != null) {
            callListener.onCall(callState);
        }
    }

    private void startHeartbeat(){
        // Ticks every 5000 ms from the start on an io thread; the onSubscribe handler stores the
        // Disposable so disconnect can stop it.
        Observable.interval(0,HEARTBEAT_INTERVAL_MS, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((counter)->sendHeartbeat(counter),(error)->printError(error),()->noop(),
                        (disposable)->setHeartbeatSubscription(disposable))
        ;
    }

    private void setHeartbeatSubscription(io.reactivex.disposables.Disposable heartbeatSubscription) {
        this.heartbeatSubscription = heartbeatSubscription;
    }

    /**
     * A closed socket just skips this tick, so the stream keeps going across reconnects; a
     * JSONException would end the stream through printError.
     */
    private void sendHeartbeat(Long counter) throws JSONException {
        if (websocketClient != null && websocketClient.isOpen()){
            JSONObject heartbeat = new JSONObject();
            heartbeat.put("id","heart");
            websocketClient.send(heartbeat.toString());
        }
    }

    private static final int HEARTBEAT_INTERVAL_MS = 5000;

    @Override
    public void onPeerConnectionClosed() {
    }
}
