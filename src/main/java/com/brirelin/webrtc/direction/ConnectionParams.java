/*
 * Immutable media settings read by PeerConnectionClient from init onward. The width, height and
 * fps go to startCapture, and videoEnabled decides both whether video is sent and whether remote
 * video is offered to receive.
 */
package com.brirelin.webrtc.direction;

/**
 * 本地媒体参数：是否发视频、采集尺寸与帧率、视频码率上限（kbps，0 为不限）
 */
public class ConnectionParams {

    public final boolean videoEnabled;
    public final int videoWidth;
    public final int videoHeight;
    public final int videoFps;
    public final int maxVideoBitrate;

    public ConnectionParams(boolean videoEnabled, int videoWidth, int videoHeight, int videoFps, int maxVideoBitrate) {
        this.videoEnabled = videoEnabled;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.videoFps = videoFps;
        this.maxVideoBitrate = maxVideoBitrate;
    }
}
