package com.brirelin.policecall.bean;

import java.io.Serializable;

/**
 * A reward task. Serializable because it is passed to the detail and clue screens as the extra
 * "ITEM". content is HTML.
 */
public class RewardTask implements Serializable {
    private String id;
    private String title;
    private String type;
    private String publishDept;
    private String createTime;
    private String content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getPublishDept() {
        return publishDept;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }
}
