/*
 * Wraps one Java-WebSocket client at a time and forwards its four events to the SocketListener
 * passed to connect. loadCertificate builds a TLS context that trusts a single certificate, and
 * connect applies it only to wss addresses, and only if the certificate was loaded before that
 * connect. Each connect closes the earlier client and replaces it. reconnect, isOpen and close act
 * on the latest client, and before the first connect they do nothing or report false.
 */
package com.brirelin.webrtc.socket;

import org.java_websocket.handshake.ServerHandshake;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * SocketClient over Java-WebSocket. A wss address uses the certificate given to loadCertificate, if any.
 */
public class WebSocketClient implements SocketClient {

    /**
     * Null until a loadCertificate succeeds. A failed load leaves the previous context in place,
     * because this field is assigned only as the last step.
     */
    private SSLContext sslContext;
    private org.java_websocket.client.WebSocketClient client;

    @Override
    public void loadCertificate(InputStream certificate) throws IOException {
        try {
            Certificate cert = CertificateFactory.getInstance("X.509").generateCertificate(certificate);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty key store, which must be done before an entry can
            // be set.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("server", cert);
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, trustManagerFactory.getTrustManagers(), null);
            sslContext = context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        } finally {
            // Closed in finally, so the stream is also released when parsing or TLS setup throws.
            certificate.close();
        }
    }

    /**
     * Opens a new connection; a client from an earlier connect is closed first.
     */
    @Override
    public void connect(String url, SocketListener listener) {
        // Closes the old client before its reference is overwritten; otherwise its connection
        // would stay open with no way to reach it.
        close();
        URI uri = URI.create(url);
        client = new org.java_websocket.client.WebSocketClient(uri) {
            @Override
            public void onOpen(ServerHandshake handshakedata) {
                listener.onOpen(handshakedata);
            }

            @Override
            public void onMessage(String message) {
                listener.onMessage(message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                listener.onClose(code, reason, remote);
            }

            @Override
            public void onError(Exception ex) {
                listener.onError(ex);
            }
        };
        // The scheme comparison is exact, so a ws address, or a scheme written in another case,
        // keeps the library's default socket factory.
        if ("wss".equals(uri.getScheme()) && sslContext != null) {
            client.setSocketFactory(sslContext.getSocketFactory());
        }
        // Java-WebSocket's connect returns at once and connects on its own thread, so every event
        // arrives later through the listener.
        client.connect();
    }

    /**
     * Must not run on the socket's own thread: Java-WebSocket waits for that thread to end.
     */
    @Override
    public void reconnect() {
        if (client != null) {
            client.reconnect();
        }
    }

    @Override
    public boolean isOpen() {
        return client != null && client.isOpen();
    }

    @Override
    public void send(String text) {
        client.send(text);
    }

    @Override
    public void close() {
        if (client != null) {
            client.close();
        }
    }
}
