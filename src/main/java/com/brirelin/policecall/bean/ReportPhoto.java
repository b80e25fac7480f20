package com.brirelin.policecall.bean;

import android.graphics.Bitmap;

/**
 * A picture ("icon") or video ("video") attached to a report, by its file path. Drafts keep a
 * list of these as JSON.
 */
public class ReportPhoto {
    /**
     * The last frame the camera screen took, handed to the next screen. Static, so Gson leaves it
     * out of the JSON.
     */
    public static Bitmap takeBitmap;

    private String type;
    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
