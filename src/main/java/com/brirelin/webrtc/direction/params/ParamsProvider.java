/*
 * Returns constants only, so every call yields equal settings; getConnectionParams builds a new
 * ConnectionParams each time.
 */
package com.brirelin.webrtc.direction.params;

import com.brirelin.webrtc.direction.ConnectionParams;

/**
 * 通话的默认媒体设置：发视频 1280x720@30，码率不限，优先 Camera2 并采集到纹理
 */
public class ParamsProvider {

    public ConnectionParams getConnectionParams() {
        return new ConnectionParams(true, 1280, 720, 30, 0);
    }

    public boolean isCaptureToTexture() {
        return true;
    }

    public boolean isCamera2Enabled() {
        return true;
    }
}
