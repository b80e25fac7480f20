/*
 * Holds one record of sixteen fields: a BigDecimal id, a Date xsSfsj and fourteen Strings. Every
 * String setter trims its argument and passes null through, so a value set through a setter has no
 * leading or trailing whitespace. A blank argument becomes an empty string, not null. The id and
 * date setters store their arguments unchanged, and no setter checks a value or links one field to
 * another.
 */
package com.brirelin.policecall.bean;

import java.math.BigDecimal;
import java.util.Date;

public class AppXiansuo {
    /**
     * BigDecimal holds the id exactly. Compare ids with compareTo rather than equals, because
     * equals treats 1 and 1.0 as different values.
     */
    private BigDecimal id;
    private String xsType;
    private String xsAddress;
    private String xsContent;
    private String xsState;
    private String xsVideo;
    private String xsPicture;
    private String xsViceo;
    private String xsReport;
    private String xsSsdz;
    private Date xsSfsj;
    private String xsUserid;
    private String deptCode;
    private String deptName;
    private String xsSldq;
    private String xsSae;

    public BigDecimal getId() {
        return id;
    }

    public void setId(BigDecimal id) {
        this.id = id;
    }

    public String getXsType() {
        return xsType;
    }

    public void setXsType(String xsType) {
        // Example: " A1 " is stored as "A1", "   " is stored as "", and null stays null. Each of
        // the other String setters follows this same null-guarded trim.
        this.xsType = xsType == null ? null : xsType.trim();
    }

    public String getXsAddress() {
        return xsAddress;
    }

    public void setXsAddress(String xsAddress) {
        this.xsAddress = xsAddress == null ? null : xsAddress.trim();
    }

    public String getXsContent() {
        return xsContent;
    }

    public void setXsContent(String xsContent) {
        this.xsContent = xsContent == null ? null : xsContent.trim();
    }

    public String getXsState() {
        return xsState;
    }

    public void setXsState(String xsState) {
        this.xsState = xsState == null ? null : xsState.trim();
    }

    public String getXsVideo() {
        return xsVideo;
    }

    public void setXsVideo(String xsVideo) {
        this.xsVideo = xsVideo == null ? null : xsVideo.trim();
    }

    public String getXsPicture() {
        return xsPicture;
    }

    public void setXsPicture(String xsPicture) {
        this.xsPicture = xsPicture == null ? null : xsPicture.trim();
    }

    public String getXsViceo() {
        return xsViceo;
    }

    public void setXsViceo(String xsViceo) {
        this.xsViceo = xsViceo == null ? null : xsViceo.trim();
    }

    public String getXsReport() {
        return xsReport;
    }

    public void setXsReport(String xsReport) {
        this.xsReport = xsReport == null ? null : xsReport.trim();
    }

    public String getXsSsdz() {
        return xsSsdz;
    }

    public void setXsSsdz(String xsSsdz) {
        this.xsSsdz = xsSsdz == null ? null : xsSsdz.trim();
    }

    public Date getXsSfsj() {
        return xsSfsj;
    }

    public void setXsSfsj(Date xsSfsj) {
        // The Date is stored by reference with no copy. Changing the passed object later therefore
        // also changes what getXsSfsj returns.
        this.xsSfsj = xsSfsj;
    }

    public String getXsUserid() {
        return xsUserid;
    }

    public void setXsUserid(String xsUserid) {
        this.xsUserid = xsUserid == null ? null : xsUserid.trim();
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode == null ? null : deptCode.trim();
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName == null ? null : deptName.trim();
    }

    public String getXsSldq() {
        return xsSldq;
    }

    public void setXsSldq(String xsSldq) {
        this.xsSldq = xsSldq == null ? null : xsSldq.trim();
    }

    public String getXsSae() {
        return xsSae;
    }

    public void setXsSae(String xsSae) {
        this.xsSae = xsSae == null ? null : xsSae.trim();
    }
}
