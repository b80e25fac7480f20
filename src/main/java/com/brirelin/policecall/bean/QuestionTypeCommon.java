package com.brirelin.policecall.bean;

/**
 * A common question type: its name and its icon (a drawable id).
 */
public class QuestionTypeCommon {
    private String typeName;
    private int imageId;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }
}
