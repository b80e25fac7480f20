/*
 * Builds JSON call and ICE-candidate messages and sends them as strings over the given socket. The
 * setters store state that sendCall reads, so callee, location, call mode and the incoming flag
 * must be set before it is called; callMode has no default. The incoming flag decides whether
 * sendCall sends an outgoing call request or an accept reply to an incoming call.
 */
package com.brirelin.webrtc.signaling;

import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.brirelin.webrtc.socket.SocketClient;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * 构建呼叫与 ICE 信令并通过 socket 发送
 */
public class CallSignaling {

    private static final String TAG = "a";

    private String address = "";
    private String latitude = "";
    private String longitude = "";
    private String adcode = "";
    private SocketClient socket;
    private String from;
    /**
     * Empty means no target; sendCall then leaves out the "to" key entirely rather than sending an
     * empty value.
     */
    private String callee = "";

    CallMode callMode;
    /**
     * Selects which message sendCall builds; false by default, so an outgoing call request is sent
     * unless this is set.
     */
    private boolean incoming = false;

    public CallSignaling(SocketClient socket, String from) {
        this.socket = socket;
        this.from = from;
    }

    public void setIncoming(boolean incoming) {
        this.incoming = incoming;
    }

    public void onSdpAnswer(SessionDescription sessionDescription) {

    }

    public void setCallMode(CallMode callMode) {
        this.callMode = callMode;
    }

    public void sendCall(SessionDescription sdp) {
        try {
            JSONObject obj = new JSONObject();
            // A reply to an incoming call carries only the sender id, mode and SDP, with
            // callResponse fixed to accept; callee and location are not included.
            if (incoming) {
                obj.put("id", "incomingCallBackResponse");
                obj.put("from", from);
                // callMode must already be set: a null mode throws NullPointerException here, and
                // the JSONException handler below does not catch it.
                obj.put("mode", callMode.getName());
                obj.put("callResponse", "accept");
                obj.put("sdpOffer", sdp.description);
            } else {
                obj.put("id", "call");
                obj.put("from", from);
                if (!TextUtils.isEmpty(callee))
                    obj.put("to", callee);
                obj.put("address", address);
                obj.put("latitude", latitude);
                obj.put("longitude", longitude);
                obj.put("adcode", adcode);
                obj.put("mode", callMode.getName());
                obj.put("sdpOffer", sdp.description);
            }

            Logger.d("call---" + obj.toString());
            socket.send(obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    public void setCallee(String callee) {
        this.callee = callee;
    }

    public void sendIceCandidate(IceCandidate candidate) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("id", "onIceCandidate");
            // Nested so the peer gets the SDP line, media id and m-line index it needs to rebuild
            // the candidate.
            JSONObject can = new JSONObject();
            can.put("candidate", candidate.sdp);
            can.put("sdpMid", candidate.sdpMid);
            can.put("sdpMLineIndex", candidate.sdpMLineIndex);
            obj.put("candidate", can);
            socket.send(obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendIceCandidateRemovals(final IceCandidate[] candidates) {
        Log.e(TAG, "sendLocalIceCandidateRemovals: ");
    }

    public void setLocation(String address, String latitude, String longitude, String adcode) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.adcode = adcode;
    }

    /**
     * Each constant carries the string sent as the "mode" value, for example Audio is sent as
     * audio-only.
     */
    public enum CallMode {
        video("video"),
        Audio("audio-only"),
        video_Only("video-only");

        String name;

        CallMode(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

}
