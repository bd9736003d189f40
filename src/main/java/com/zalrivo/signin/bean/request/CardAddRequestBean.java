/*
 * Carries the parameters for adding a card record on top of the fields inherited from
 * UserRequestBean: a record number, a reason text, a reference string and an image string, each a
 * plain property with a getter and setter.
 */
package com.zalrivo.signin.bean.request;

import com.alibaba.fastjson.JSONObject;

/**
 * 新增记录质量规范
 */
public class CardAddRequestBean extends UserRequestBean {

    /**
     * 记录号
     */
    private long recordId;
    /**
     * 补签原因
     */
    private String aside;
    /**
     * 上传轨迹的source,即相当于打卡的唯一标识
     */
    private String reference;
    /**
     * 原图
     */
    private String orgImg;

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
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

    public String getOrgImg() {
        return orgImg;
    }

    public void setOrgImg(String orgImg) {
        this.orgImg = orgImg;
    }

    @Override
    public String toString() {
        // fastjson serialises through the getters, inherited ones included, so any getter added
        // here also appears in this JSON text.
        return JSONObject.toJSON(this).toString();
    }
}
