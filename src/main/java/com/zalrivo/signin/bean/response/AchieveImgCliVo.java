/*
 * Plain data holder for one card background image from the server: a category string and the
 * image's address, each with a getter and setter.
 */
package com.zalrivo.signin.bean.response;

/**
 * 卡片背景图
 */
public class AchieveImgCliVo {
    /**
     * 分类
     */
    private String type;
    /**
     * 图片地址
     */
    private String orgImg;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrgImg() {
        return orgImg;
    }

    public void setOrgImg(String orgImg) {
        this.orgImg = orgImg;
    }
}
