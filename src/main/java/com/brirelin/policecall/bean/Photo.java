package com.brirelin.policecall.bean;

/**
 * A picture attached to a missing-person notice or clue, by its file path.
 */
public class Photo {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
