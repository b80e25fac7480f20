/*
 * Gson fills the fields from the JSON keys: the "candidate" key lands in sdp, and a missing
 * sdpMLineIndex stays 0.
 */
package com.brirelin.webrtc.signaling.model;

import com.google.gson.annotations.SerializedName;

/**
 * 服务端下发的远端 ICE candidate：{"candidate","sdpMid","sdpMLineIndex"}
 */
public class CandidateInfo {

    @SerializedName("candidate")
    private String sdp;
    private String sdpMid;
    private int sdpMLineIndex;

    public String getSdp() {
        return sdp;
    }

    public String getSdpMid() {
        return sdpMid;
    }

    public int getSdpMLineIndex() {
        return sdpMLineIndex;
    }
}
