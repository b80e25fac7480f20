/*
 * Gson fills the fields directly from each signalling message. Which fields are present depends on
 * the message type, so getters other than getIdRes may return null for a given message. isSuccess
 * reads the shared "response" field, and toString leaves out candidate and sdpAnswer.
 */
package com.brirelin.webrtc.signaling.model.response;

import com.brirelin.webrtc.signaling.model.CandidateInfo;
import com.brirelin.webrtc.signaling.response.CallResponse;
import com.google.gson.annotations.SerializedName;

/**
 * 服务端信令消息（Gson 解析）。"id" 决定消息类型；"response" 为 accepted/rejected，
 * 既是登录结果（registerResponse）也是呼叫回执（callResponse）。
 */
public class ServerResponse {

    /**
     * Each constant is matched to the JSON "id" string named by its SerializedName, not to its
     * Java name; an id string with no match leaves idRes null.
     */
    public enum ResponseId {
        @SerializedName("registerResponse")
        REGISTER_RESPONSE,
        @SerializedName("iceCandidate")
        ICE_CANDIDATE,
        @SerializedName("repointCallResponse")
        REPOINT_CALL_RESPONSE,
        @SerializedName("waitResponse")
        WAIT_RESPONSE,
        @SerializedName("messageResponse")
        MESSAGE_RESPONSE,
        @SerializedName("callResponse")
        CALL_RESPONSE,
        @SerializedName("startCommunication")
        START_COMMUNICATION,
        @SerializedName("stopCommunication")
        STOP_COMMUNICATION,
        @SerializedName("incomingCallBack")
        INCOMING_CALL_BACK
    }

    @SerializedName("id")
    private ResponseId idRes;
    @SerializedName("response")
    private CallResponse typeRes;
    private CandidateInfo candidate;
    private String from;
    private String to;
    private String message;
    private String type;
    private String sdpAnswer;

    public ResponseId getIdRes() {
        return idRes;
    }

    /**
     * Returns false both for a rejected response and for a message with no "response" field, where
     * typeRes stays null.
     */
    public boolean isSuccess() {
        return typeRes == CallResponse.ACCEPTED;
    }

    public CallResponse getTypeRes() {
        return typeRes;
    }

    public CandidateInfo getCandidate() {
        return candidate;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public String getSdpAnswer() {
        return sdpAnswer;
    }

    @Override
    public String toString() {
        return "ServerResponse{id=" + idRes + ", response=" + typeRes + ", from=" + from + ", to=" + to
                + ", type=" + type + ", message=" + message + "}";
    }
}
