package com.brirelin.policecall.bean;

/**
 * A message of an alarm call. type is "txt" for text or "url" for a picture whose address is in
 * msg; send tells a message the user sent from one received. time is in milliseconds since the
 * epoch and starts at the moment the message is made.
 */
public class CallMsg {
    private boolean send;
    private String msg;
    private String type;
    private long time = System.currentTimeMillis();

    public boolean isSend() {
        return send;
    }

    public void setSend(boolean send) {
        this.send = send;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
