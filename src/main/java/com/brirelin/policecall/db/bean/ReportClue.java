/*
 * Holds one draft report in eleven stored fields plus a selection flag kept only in memory.
 * ReportClueDao reads and writes the stored fields in the order of the full constructor, so that
 * order must match the REPORT_CLUE columns 0 to 10. reportId is null until the draft is first
 * inserted; the DAO then sets it to the new row id, and from then on hasKey reports true.
 */
package com.brirelin.policecall.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * A draft clue report. photoList and voiceList hold the attached ReportPhoto and ReportVoice
 * lists as JSON; reportTime is the time of the last save as text. isChecked is only the draft
 * list's selection and is not stored.
 */
@Entity
public class ReportClue {
    /**
     * AUTOINCREMENT on this column means SQLite never gives a deleted draft's id to a later draft.
     */
    @Id(autoincrement = true)
    private Long reportId;
    private String reportType;
    private String typeStr;
    private String reportContent;
    private String photoList;
    private String voiceList;
    private String reportAddress;
    private String supplementAddress;
    private String acceptAddress;
    private String adCode;
    private String reportTime;
    /**
     * Left out of the table and out of the full constructor. A draft built by
     * ReportClueDao.readEntity therefore starts unchecked, while refilling an existing object
     * leaves its flag as it was.
     */
    @Transient
    private boolean isChecked;

    /**
     * Arguments run in column order, from reportId as column 0 to reportTime as column 10. Every
     * argument after reportId is a String, so swapping two of them compiles and silently swaps the
     * stored data.
     */
    public ReportClue(Long reportId, String reportType, String typeStr, String reportContent,
                      String photoList, String voiceList, String reportAddress,
                      String supplementAddress, String acceptAddress, String adCode,
                      String reportTime) {
        this.reportId = reportId;
        this.reportType = reportType;
        this.typeStr = typeStr;
        this.reportContent = reportContent;
        this.photoList = photoList;
        this.voiceList = voiceList;
        this.reportAddress = reportAddress;
        this.supplementAddress = supplementAddress;
        this.acceptAddress = acceptAddress;
        this.adCode = adCode;
        this.reportTime = reportTime;
    }

    /**
     * Leaves every field null, reportId included, so the first insert of such a draft gets a fresh
     * id.
     */
    public ReportClue() {
    }

    public Long getReportId() {
        return reportId;
    }

    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getReportContent() {
        return reportContent;
    }

    public void setReportContent(String reportContent) {
        this.reportContent = reportContent;
    }

    public String getPhotoList() {
        return photoList;
    }

    public void setPhotoList(String photoList) {
        this.photoList = photoList;
    }

    public String getVoiceList() {
        return voiceList;
    }

    public void setVoiceList(String voiceList) {
        this.voiceList = voiceList;
    }

    public String getReportAddress() {
        return reportAddress;
    }

    public void setReportAddress(String reportAddress) {
        this.reportAddress = reportAddress;
    }

    public String getSupplementAddress() {
        return supplementAddress;
    }

    public void setSupplementAddress(String supplementAddress) {
        this.supplementAddress = supplementAddress;
    }

    public String getAcceptAddress() {
        return acceptAddress;
    }

    public void setAcceptAddress(String acceptAddress) {
        this.acceptAddress = acceptAddress;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
