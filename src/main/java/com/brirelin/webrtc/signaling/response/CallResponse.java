/*
 * Maps an accepted or rejected call answer to a constant, either from JSON through Gson's
 * SerializedName or from a plain string.
 */
package com.brirelin.webrtc.signaling.response;

import com.google.gson.annotations.SerializedName;

public enum CallResponse {
    @SerializedName("accepted")
    ACCEPTED("accepted"),
    @SerializedName("rejected")
    REJECTED("rejected");

    private String id;

    CallResponse(String id) {
        this.id = id;
    }

    /**
     * Any unrecognised id, such as "busy", gives REJECTED; a null id throws NullPointerException
     * because equals is called on it.
     */
    public static CallResponse getType(String id) {
        for (CallResponse response : values()) {
            if (id.equals(response.getId())) return response;
        }
        return REJECTED;
    }

    public String getId() {
        return id;
    }
}
