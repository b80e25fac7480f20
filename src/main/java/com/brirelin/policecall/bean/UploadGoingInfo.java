package com.brirelin.policecall.bean;

import java.util.List;

/**
 * An uploaded trip entry: type 1 is a video, type 2 a set of photos in photoInfoList.
 */
public class UploadGoingInfo {
    private int type;
    private List<PhotoInfo> photoInfoList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<PhotoInfo> getPhotoInfoList() {
        return photoInfoList;
    }

    public void setPhotoInfoList(List<PhotoInfo> photoInfoList) {
        this.photoInfoList = photoInfoList;
    }

    public static class PhotoInfo {
    }
}
