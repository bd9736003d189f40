/*
 * Plain data holder for one achievement card returned by the server, with a getter and setter per
 * field and no other logic; every value, the date included, is kept as the text or number the
 * server sent.
 */
package com.zalrivo.signin.bean.response;

/**
 * 成就卡片。Its field names must stay equal to AchieveCard's, which MyUtils.objectClone copies
 * into by name.
 */
public class AchieveCardVo {
    /**
     * 卡片ID
     */
    private long id;
    /**
     * 原图
     */
    private String orgImg;
    /**
     * 日期 yyyy-MM-dd
     */
    private String recordDate;
    /**
     * 卡片文字
     */
    private String aside;
    /**
     * 出处
     */
    private String reference;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOrgImg() {
        return orgImg;
    }

    public void setOrgImg(String orgImg) {
        this.orgImg = orgImg;
    }

    /**
     * Returned as raw text; nothing here parses or checks the yyyy-MM-dd form.
     */
    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public String getAside() {
        return aside;
    }

    public void setAside(String aside) {
        this.aside = aside;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }
}
