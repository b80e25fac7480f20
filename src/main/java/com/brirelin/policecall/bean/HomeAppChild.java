package com.brirelin.policecall.bean;

/**
 * A function tile of a HomeApp group: click id, label and icon (a drawable id).
 */
public class HomeAppChild {
    private int clickId;
    private String name;
    private int imgId;

    public int getClickId() {
        return clickId;
    }

    public void setClickId(int clickId) {
        this.clickId = clickId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }
}
