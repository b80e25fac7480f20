/*
 * Carries one missing-person record as flat fields. Every field is a String except the int
 * misState. MissingPersonApi returns these inside a PageBean from getMissingPersons and
 * getMyMissingPersons. The class implements Serializable, and because every field is a String or
 * an int, the whole object serializes through standard Java serialization with no extra code.
 * Getters and setters pass values through unchanged, with no trimming, parsing or checks, so null
 * and blank strings are kept as they arrive.
 */
package com.brirelin.policecall.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MissingPerson implements Serializable {
    private String misName;
    private String misSex;
    /**
     * misAge, misHeight and misWeight are Strings, not numbers. Any text, including units or
     * blanks, is kept as received, and a caller must parse it before comparing values.
     */
    private String misAge;
    private String misHeight;

    private String misWeight;

    private String misNativePlace;

    private String misIdcard;

    private String misFatThin;
    private String misDress;
    private String misLastAddress;
    /**
     * Times are held as plain text in both misLastConnectTime and pushTime. No format is enforced,
     * so sorting by these fields sorts text, not dates.
     */
    private String misLastConnectTime;
    private String misDetail;
    private String misPicture;
    private String publisher;
    private String conPeople;
    private String conPhonenumber;
    private String accepteDept;
    private String acceptePeople;
    private String acceptePhonenumber;
    private String connectAddress;
    private String submitArea;
    /**
     * Gson reads and writes this field under the JSON key createTime. A key named pushTime in the
     * JSON matches no field and is ignored. Renaming the Java field leaves the wire name
     * unchanged, but the annotation value must keep matching the key.
     */
    @SerializedName("createTime")
    private String pushTime;
    /**
     * The id is a String, and both updateMissingPersonState and getMissingPersonClues take it as a
     * String. The same text can therefore be passed straight from this record to those calls.
     */
    private String id;
    /**
     * Because the class has an implicit no-argument constructor, misState stays 0 when the JSON
     * omits it. updateMissingPersonState sends the state as an int.
     */
    private int misState;

    public String getMisName() {
        return misName;
    }

    public void setMisName(String misName) {
        this.misName = misName;
    }

    public String getMisSex() {
        return misSex;
    }

    public void setMisSex(String misSex) {
        this.misSex = misSex;
    }

    public String getMisAge() {
        return misAge;
    }

    public void setMisAge(String misAge) {
        this.misAge = misAge;
    }

    public String getMisHeight() {
        return misHeight;
    }

    public void setMisHeight(String misHeight) {
        this.misHeight = misHeight;
    }

    public String getMisWeight() {
        return misWeight;
    }

    public void setMisWeight(String misWeight) {
        this.misWeight = misWeight;
    }

    public String getMisNativePlace() {
        return misNativePlace;
    }

    public void setMisNativePlace(String misNativePlace) {
        this.misNativePlace = misNativePlace;
    }

    public String getMisIdcard() {
        return misIdcard;
    }

    public void setMisIdcard(String misIdcard) {
        this.misIdcard = misIdcard;
    }

    public String getMisFatThin() {
        return misFatThin;
    }

    public void setMisFatThin(String misFatThin) {
        this.misFatThin = misFatThin;
    }

    public String getMisDress() {
        return misDress;
    }

    public void setMisDress(String misDress) {
        this.misDress = misDress;
    }

    public String getMisLastAddress() {
        return misLastAddress;
    }

    public void setMisLastAddress(String misLastAddress) {
        this.misLastAddress = misLastAddress;
    }

    public String getMisLastConnectTime() {
        return misLastConnectTime;
    }

    public void setMisLastConnectTime(String misLastConnectTime) {
        this.misLastConnectTime = misLastConnectTime;
    }

    public String getMisDetail() {
        return misDetail;
    }

    public void setMisDetail(String misDetail) {
        this.misDetail = misDetail;
    }

    public String getMisPicture() {
        return misPicture;
    }

    public void setMisPicture(String misPicture) {
        this.misPicture = misPicture;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getConPeople() {
        return conPeople;
    }

    public void setConPeople(String conPeople) {
        this.conPeople = conPeople;
    }

    public String getConPhonenumber() {
        return conPhonenumber;
    }

    public void setConPhonenumber(String conPhonenumber) {
        this.conPhonenumber = conPhonenumber;
    }

    public String getAccepteDept() {
        return accepteDept;
    }

    public void setAccepteDept(String accepteDept) {
        this.accepteDept = accepteDept;
    }

    public String getAcceptePeople() {
        return acceptePeople;
    }

    public void setAcceptePeople(String acceptePeople) {
        this.acceptePeople = acceptePeople;
    }

    public String getAcceptePhonenumber() {
        return acceptePhonenumber;
    }

    public void setAcceptePhonenumber(String acceptePhonenumber) {
        this.acceptePhonenumber = acceptePhonenumber;
    }

    public String getConnectAddress() {
        return connectAddress;
    }

    public void setConnectAddress(String connectAddress) {
        this.connectAddress = connectAddress;
    }

    public String getSubmitArea() {
        return submitArea;
    }

    public void setSubmitArea(String submitArea) {
        this.submitArea = submitArea;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMisState() {
        return misState;
    }

    /**
     * There is no range check, so any int is stored.
     */
    public void setMisState(int misState) {
        this.misState = misState;
    }

}
