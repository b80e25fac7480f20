package com.brirelin.policecall.bean;

/**
 * A notice shown on the home screen and in the tips list.
 */
public class HomeTip {
    private String content;
    private String type;
    private String time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
