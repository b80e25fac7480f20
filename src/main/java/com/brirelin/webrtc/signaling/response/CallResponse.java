package com.brirelin.webrtc.signaling.response;

public enum CallResponse {
    ACCEPTED("accepted"),
    REJECTED("rejected");

    private String id;

    CallResponse(String id) {
        this.id = id;
    }

    /**
     * Any id other than "accepted" maps to REJECTED. A null id throws.
     */
    public static CallResponse getType(String id) {
        for (CallResponse signalingStreamType : values()) {
            if (id.equals(signalingStreamType.getId())) return signalingStreamType;
        }
        return REJECTED;
    }

    public String getId() {
        return id;
    }
}
