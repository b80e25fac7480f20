package com.brirelin.webrtc.direction;

/**
 * 音视频通讯类型 也可以理解为流的输入输出类型
 */
public enum MediaDirection {

    // 单独上传
    SEND_ONLY,

    // 单独接收
    RECV_ONLY,

    // 音视频同时上传下载
    SENDRECV

}
