package com.brirelin.policecall.bean;

/**
 * A region that accepts clue reports, as returned by xs/getCityByCode: its display name and its
 * area code.
 */
public class AcceptRegion {
    private String name;
    private String adcode;

    public String getName() {
        return name;
    }

    public String getAdcode() {
        return adcode;
    }
}
