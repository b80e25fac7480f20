package com.brirelin.policecall.bean;

/**
 * A clue category (xs/findXsLx). id goes to the report form as the string extra "reportType";
 * descripte is HTML shown before a report starts.
 */
public class ReportMenu {
    private String id;
    private String name;
    private String descripte;
    private String logoUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescripte() {
        return descripte;
    }

    public String getLogoUrl() {
        return logoUrl;
    }
}
