/* Stand-in for the call signalling server: wss on 127.0.0.1:8443/call with the key in signaling.p12 (its certificate
   is the app's assets/server.crt). It registers users on login/reConnect, queues their calls (waitResponse) until an
   operator desk takes one, relays offer/answer, candidates, messages and locations between the caller and the desk,
   sends start/stop communication, and calls a user on a desk's request once the user's app logs in. A Desk is the
   operator's side, in-process; its media end is the org.webrtc stand-in. Loopback only. */
package com.brirelin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SignalingServer extends WebSocketServer {
    private static final char[] PASSWORD = "policecall".toCharArray();
    private final CountDownLatch started = new CountDownLatch(1);
    private final Map<String, WebSocket> users = new HashMap<>();             // registered name -> connection
    private final Map<WebSocket, JsonObject> queue = new LinkedHashMap<>();   // waiting caller -> its call (+ candidates)
    private final List<Desk> free = new ArrayList<>();                        // desks waiting for a call
    private final Map<WebSocket, Desk> peers = new HashMap<>();               // caller -> desk in the call
    private final Map<String, Desk> calling = new HashMap<>();                // user name -> desk that calls the user

    private SignalingServer() {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8443));
        setReuseAddr(true);
    }

    /** Starts listening on 127.0.0.1:8443 and returns once it does. */
    public static SignalingServer open() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        File file = new File(System.getProperty("user.dir"), "stubs/com/brirelin/backend/signaling.p12");
        try (InputStream in = file.exists() ? new FileInputStream(file) : SignalingServer.class.getResourceAsStream("signaling.p12")) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keys.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLSv1.2", "SunJSSE"); // the JDK's own TLS 1.2 engine under Java-WebSocket's server channel
        ssl.init(keys.getKeyManagers(), null, null);
        SignalingServer server = new SignalingServer();
        server.setWebSocketFactory(new DefaultSSLWebSocketServerFactory(ssl));
        server.start();
        if (!server.started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("signalling server did not start");
        return server;
    }

    /** An operator desk under the given name. */
    public Desk desk(String name) {
        return new Desk(name);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public synchronized void onMessage(WebSocket conn, String text) {
        JsonObject m = JsonParser.parseString(text).getAsJsonObject();
        String id = m.get("id").getAsString();
        Desk desk = peers.get(conn);
        switch (id) {
            case "login":
            case "reConnect": {
                String name = str(m, "name");
                if (name.isEmpty()) {
                    send(conn, json("id", "registerResponse", "response", "rejected"));
                    return;
                }
                users.put(name, conn);
                send(conn, json("id", "registerResponse", "response", "accepted"));
                Desk caller = calling.remove(name);
                if (caller != null) {
                    caller.join(conn, m);
                    send(conn, json("id", "incomingCallBack", "from", caller.name));
                }
                return;
            }
            case "call":
                m.add("candidates", new JsonArray());
                if (!free.isEmpty()) {
                    free.remove(0).join(conn, m);
                } else {
                    queue.put(conn, m);
                    send(conn, json("id", "waitResponse"));
                }
                return;
            case "onIceCandidate":
                if (desk != null) {
                    desk.addCandidate(m.getAsJsonObject("candidate"));
                } else if (queue.containsKey(conn)) {
                    queue.get(conn).getAsJsonArray("candidates").add(m.getAsJsonObject("candidate"));
                }
                return;
            case "incomingCallBackResponse":
                if (desk != null) {
                    desk.received.add(m);
                    if ("accept".equals(str(m, "callResponse"))) desk.answer(m);
                    else desk.leave();
                }
                return;
            case "message":
            case "location":
                if (desk != null) desk.received.add(m);
                return;
            default: // "heart"
        }
    }

    @Override
    public synchronized void onClose(WebSocket conn, int code, String reason, boolean remote) {
        queue.remove(conn);
        users.values().remove(conn);
        Desk desk = peers.get(conn);
        if (desk != null) {
            desk.received.add(json("id", "stop"));
            desk.leave();
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    private static JsonObject json(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) o.addProperty(pairs[i], pairs[i + 1]);
        return o;
    }

    private static void send(WebSocket conn, JsonObject message) {
        if (conn != null && conn.isOpen()) conn.send(message.toString());
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The operator's side of calls: takes a queued call, talks, hangs up, or calls a user. */
    public class Desk implements PeerConnection.Observer, SdpObserver {
        public final String name;
        /** What the desk's caller sent it, in order: the call or the answer to its call, messages, locations, "stop". */
        public final List<JsonObject> received = new CopyOnWriteArrayList<>();
        private WebSocket caller;
        private PeerConnection peer;
        private boolean rejecting;

        Desk(String name) {
            this.name = name;
        }

        /** Answers the first queued call, or the next that comes. */
        public void take() {
            synchronized (SignalingServer.this) {
                if (queue.isEmpty()) {
                    free.add(this);
                    return;
                }
                WebSocket conn = queue.keySet().iterator().next();
                join(conn, queue.remove(conn));
            }
        }

        /** Refuses the first queued call. */
        public void reject() {
            rejecting = true;
            take();
        }

        public void send(String type, String message) {
            synchronized (SignalingServer.this) {
                SignalingServer.send(caller, json("id", "messageResponse", "type", type, "message", message));
            }
        }

        public void hangUp() {
            synchronized (SignalingServer.this) {
                SignalingServer.send(caller, json("id", "stopCommunication"));
                leave();
            }
        }

        /** Rings the user once the user's app logs in; returns the push message that makes the app do so. */
        public String callUser(String user, String caseId) {
            synchronized (SignalingServer.this) {
                calling.put(user, this);
            }
            JsonObject push = json("callFrom", name, "bjxxId", caseId);
            push.addProperty("type", 0);
            push.addProperty("pushTime", System.currentTimeMillis());
            return push.toString();
        }

        /** Joins the caller; a call from the queue is answered (or refused) at once. */
        private void join(WebSocket conn, JsonObject call) {
            caller = conn;
            peers.put(conn, this);
            received.add(call);
            if (!call.has("sdpOffer")) return;
            if (rejecting) {
                SignalingServer.send(conn, json("id", "callResponse", "response", "rejected"));
                leave();
                return;
            }
            answer(call);
        }

        private void answer(JsonObject call) {
            PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(null).createInitializationOptions());
            PeerConnectionFactory factory = PeerConnectionFactory.builder().createPeerConnectionFactory();
            peer = factory.createPeerConnection(new PeerConnection.RTCConfiguration(new ArrayList<>()), this);
            MediaStream stream = factory.createLocalMediaStream("desk");
            stream.addTrack(factory.createAudioTrack("desk-audio", factory.createAudioSource(new MediaConstraints())));
            if (!"audio-only".equals(str(call, "mode"))) stream.addTrack(factory.createVideoTrack("desk-video", factory.createVideoSource(null)));
            peer.addStream(stream);
            peer.setRemoteDescription(this, new SessionDescription(SessionDescription.Type.OFFER, str(call, "sdpOffer")));
            if (call.has("candidates")) {
                for (JsonElement c : call.getAsJsonArray("candidates")) addCandidate(c.getAsJsonObject());
            }
            peer.createAnswer(this, new MediaConstraints());
        }

        private void addCandidate(JsonObject c) {
            if (peer != null) peer.addIceCandidate(new IceCandidate(str(c, "sdpMid"), c.get("sdpMLineIndex").getAsInt(), str(c, "candidate")));
        }

        private void leave() {
            peers.remove(caller);
            caller = null;
            if (peer != null) peer.dispose();
            peer = null;
        }

        @Override
        public void onCreateSuccess(SessionDescription sdp) {
            SignalingServer.send(caller, json("id", "startCommunication", "sdpAnswer", sdp.description));
            SignalingServer.send(caller, json("id", "callResponse", "response", "accepted"));
            peer.setLocalDescription(this, sdp);
        }

        @Override
        public void onIceCandidate(IceCandidate candidate) {
            JsonObject c = json("candidate", candidate.sdp, "sdpMid", candidate.sdpMid);
            c.addProperty("sdpMLineIndex", candidate.sdpMLineIndex);
            JsonObject m = json("id", "iceCandidate");
            m.add("candidate", c);
            SignalingServer.send(caller, m);
        }

        @Override public void onSetSuccess() { }
        @Override public void onCreateFailure(String error) { }
        @Override public void onSetFailure(String error) { }
        @Override public void onIceConnectionChange(PeerConnection.IceConnectionState newState) { }
        @Override public void onIceCandidatesRemoved(IceCandidate[] candidates) { }
        @Override public void onAddStream(MediaStream stream) { }
        @Override public void onRemoveStream(MediaStream stream) { }
    }
}
