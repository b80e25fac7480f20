package com.brirelin.webrtc.socket;

import java.io.IOException;
import java.io.InputStream;

/**
 * 信令通道：连接、发送、重连与关闭
 */
public interface SocketClient {

    /**
     * Trusts the given X.509 certificate for wss connections made afterwards. The stream is closed.
     */
    void loadCertificate(InputStream certificate) throws IOException;

    void connect(String url, SocketListener listener);

    void reconnect();

    boolean isOpen();

    void send(String text);

    void close();
}
