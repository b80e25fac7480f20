package com.brirelin.policecall.bean;

/**
 * One entry of the alarm history (alarm/findAlarm). time is the server's timestamp text, in the
 * form yyyy-MM-dd'T'HH:mm:ss.SSSZ that BjHistoryAdapter parses.
 */
public class BJHistroy {
    private String typeStr;
    private String time;
    private String content;

    public String getTypeStr() {
        return typeStr;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
