/* Stand-in for the call signalling server: wss on 127.0.0.1:8443/call with the key in signaling.p12 (its certificate
   is the app's assets/server.crt). It answers login/reConnect with the register response, queues their calls (waitResponse) until an
   operator desk takes one, relays offer/answer, candidates, messages and locations between the caller and the desk,
   sends start/stop communication, and calls a user on a desk's request once the user's app logs in. A Desk is the
   operator's side, in-process; its media end is the org.webrtc stand-in. Plain blocking TLS sockets with the
   WebSocket handshake and text frames (RFC 6455), a thread a connection. Loopback only. */
package com.brirelin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Imitates the call signalling backend so its behaviour proves nothing about the real server. Each
 * accepted TLS connection gets its own daemon thread, which performs the WebSocket upgrade and
 * passes each text frame to onMessage; onMessage dispatches on the message id, and onClose runs
 * once that connection's read loop ends. The queue, free, peers and calling maps are shared
 * between connection threads and Desk calls, and they are changed while holding the server's
 * monitor, either through the synchronized handlers or through the synchronized blocks in Desk. A
 * Desk is bound to one caller at a time through join and released through leave. Its answer method
 * builds the peer connection, and the resulting SDP callback sends startCommunication and
 * callResponse back to that caller.
 */
public class SignalingServer {
    private static final char[] PASSWORD = "policecall".toCharArray();
    private final ServerSocket server;
    private final List<WebSocket> open = new CopyOnWriteArrayList<>();
    private final Map<WebSocket, JsonObject> queue = new LinkedHashMap<>();   // waiting caller -> its call (+ candidates)
    private final List<Desk> free = new ArrayList<>();                        // desks waiting for a call
    private final Map<WebSocket, Desk> peers = new HashMap<>();               // caller -> desk in the call
    private final Map<String, Desk> calling = new HashMap<>();                // user name -> desk that calls the user

    private SignalingServer(ServerSocket server) {
        this.server = server;
    }

    /** Listens on 127.0.0.1:8443. */
    public static SignalingServer open() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        File file = new File(System.getProperty("user.dir"), "stubs/com/brirelin/backend/signaling.p12");
        try (InputStream in = file.exists() ? new FileInputStream(file) : SignalingServer.class.getResourceAsStream("signaling.p12")) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keys.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(keys.getKeyManagers(), null, null);
        ServerSocket socket = ssl.getServerSocketFactory().createServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8443));
        SignalingServer server = new SignalingServer(socket);
        Thread accept = new Thread(server::accept, "signalling");
        accept.setDaemon(true);
        accept.start();
        return server;
    }

    public void stop() throws IOException {
        server.close();
        for (WebSocket conn : open) conn.close();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                WebSocket conn = new WebSocket(server.accept());
                open.add(conn);
                Thread serve = new Thread(() -> serve(conn), "signalling-connection");
                serve.setDaemon(true);
                serve.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One connection: the HTTP upgrade, then the client's (masked) frames until it closes. */
    private void serve(WebSocket conn) {
        try {
            InputStream in = conn.socket.getInputStream();
            String key = "";
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) key = line.substring(18).trim();
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.UTF_8)));
            conn.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                    + accept + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            DataInputStream data = new DataInputStream(in);
            while (true) {
                int opcode = data.readUnsignedByte() & 0x0f;
                int second = data.readUnsignedByte();
                long length = second & 0x7f;
                if (length == 126) length = data.readUnsignedShort();
                else if (length == 127) length = data.readLong();
                byte[] mask = new byte[4];
                if ((second & 0x80) != 0) data.readFully(mask);
                byte[] payload = new byte[(int) length];
                data.readFully(payload);
                for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                if (opcode == 8) break;
                if (opcode == 9) conn.frame(10, payload);
                if (opcode == 1) onMessage(conn, new String(payload, StandardCharsets.UTF_8));
            }
            conn.frame(8, new byte[0]);
        } catch (Exception e) {
            // the connection ended
        }
        conn.close();
        open.remove(conn);
        onClose(conn);
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) throw new IOException("closed");
            if (c != '\r') line.append((char) c);
        }
        return line.toString();
    }

    /** A client connection; frames go out whole, one at a time. */
    static class WebSocket {
        final Socket socket;

        WebSocket(Socket socket) {
            this.socket = socket;
        }

        synchronized void write(byte[] bytes) throws IOException {
            socket.getOutputStream().write(bytes);
            socket.getOutputStream().flush();
        }

        void frame(int opcode, byte[] payload) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(bytes);
                out.writeByte(0x80 | opcode);
                if (payload.length < 126) {
                    out.writeByte(payload.length);
                } else {
                    out.writeByte(126);
                    out.writeShort(payload.length);
                }
                out.write(payload);
                write(bytes.toByteArray());
            } catch (IOException e) {
                close();
            }
        }

        boolean isOpen() {
            return !socket.isClosed();
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** An operator desk under the given name. */
    public Desk desk(String name) {
        return new Desk(name);
    }

    private synchronized void onMessage(WebSocket conn, String text) {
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

    private synchronized void onClose(WebSocket conn) {
        queue.remove(conn);
        Desk desk = peers.get(conn);
        if (desk != null) {
            desk.received.add(json("id", "stop"));
            desk.leave();
        }
    }

    private static JsonObject json(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) o.addProperty(pairs[i], pairs[i + 1]);
        return o;
    }

    private static void send(WebSocket conn, JsonObject message) {
        if (conn != null && conn.isOpen()) conn.frame(1, message.toString().getBytes(StandardCharsets.UTF_8));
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
