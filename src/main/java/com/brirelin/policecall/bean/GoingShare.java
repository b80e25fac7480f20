/*
 * Mutable holder filled through setters; the ints stay 0 and the name stays null until set.
 */
package com.brirelin.policecall.bean;

/**
 * A share target: click id, icon (a drawable id) and label.
 */
public class GoingShare {
    /**
     * The value a click handler tells targets apart by.
     */
    private int clickId;
    private int imageId;
    private String name;

    public int getClickId() {
        return clickId;
    }

    public void setClickId(int clickId) {
        this.clickId = clickId;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
