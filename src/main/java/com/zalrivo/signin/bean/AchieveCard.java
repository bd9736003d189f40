/*
 * Stores one achievement card locally as a LitePal row. The class is a plain bean whose private
 * fields become columns: the server card id, image, text, source, date and whether the user has
 * claimed the card. Values arrive by copying fields of the same name, so renaming a field here
 * silently drops that value from the copy.
 */
package com.zalrivo.signin.bean;

/**
 * 成就卡片，本地LitePal表。The fields carry the names of AchieveCardVo's fields, because
 * MyUtils.objectClone copies a server card into this one by field name.
 */
public class AchieveCard extends BaseLitePalSupport {

    /**
     * LitePal uses a field named id as the row's own key and fills it on save; the server's card
     * id lives in serverId instead.
     */
    private long id;
    /**
     * 服务端卡片ID
     */
    private long serverId;
    /**
     * 原图
     */
    private String orgImg;
    /**
     * 卡片文字
     */
    private String aside;
    /**
     * 出处
     */
    private String reference;
    /**
     * 日期 yyyy-MM-dd
     */
    private String recordDate;
    /**
     * 是否已领取
     */
    private boolean get;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public String getOrgImg() {
        return orgImg;
    }

    public void setOrgImg(String orgImg) {
        this.orgImg = orgImg;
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

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public boolean isGet() {
        return get;
    }

    public void setGet(boolean get) {
        this.get = get;
    }
}
