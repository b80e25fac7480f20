/*
 * Holds one clue for a missing person as six Strings, and createTime is kept as text rather than
 * as a parsed date. MissingPersonApi.getMissingPersonClues returns these inside a PageBean.
 */
package com.brirelin.policecall.bean;

public class MissPersonClue {
    private String clueContent;
    private String clueAddress;
    private String cluePersion;
    private String cluePersionPhonenumber;

    private String pictureUrl;

    private String createTime;

    public String getClueAddress() {
        return clueAddress;
    }

    public void setClueAddress(String clueAddress) {
        this.clueAddress = clueAddress;
    }

    public String getClueContent() {
        return clueContent;
    }

    public void setClueContent(String clueContent) {
        this.clueContent = clueContent;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    /**
     * cluePersion and cluePersionPhonenumber have getters but no setters. Code outside this class
     * can read them but cannot assign them.
     */
    public String getCluePersion() {
        return cluePersion;
    }

    public String getCluePersionPhonenumber() {
        return cluePersionPhonenumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
