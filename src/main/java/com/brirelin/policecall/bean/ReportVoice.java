/*
 * Holds three Strings, type, voiceNum and url, each stored and returned unchanged. Nothing parses
 * or checks the url or the number.
 */
package com.brirelin.policecall.bean;

public class ReportVoice {
    private String type;
    private String voiceNum;
    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVoiceNum() {
        return voiceNum;
    }

    public void setVoiceNum(String voiceNum) {
        this.voiceNum = voiceNum;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
