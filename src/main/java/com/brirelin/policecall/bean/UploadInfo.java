package com.brirelin.policecall.bean;

import android.graphics.Bitmap;

/**
 * A picture or video to upload: type 1 is a video, 2 a picture; the url "add" marks the add tile.
 * Two infos are equal when their urls are, so the add tile can be found and removed by a fresh
 * one.
 */
public class UploadInfo {
    private Bitmap bitmap;
    private int type;
    private String url;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UploadInfo)) return false;
        String other = ((UploadInfo) o).url;
        return url == null ? other == null : url.equals(other);
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }
}
