/*
 * Callbacks for the signalling channel, one for each connection event, all called on the socket's
 * thread.
 */
package com.brirelin.webrtc.socket;

import org.java_websocket.handshake.ServerHandshake;

/**
 * 信令通道事件，在 socket 线程上回调
 */
public interface SocketListener {

    void onOpen(ServerHandshake handshakedata);

    void onMessage(String message);

    void onClose(int code, String reason, boolean remote);

    void onError(Exception ex);
}
