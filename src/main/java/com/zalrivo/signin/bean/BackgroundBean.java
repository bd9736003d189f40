/*
 * Keeps one chosen background address in a LitePal table. saveOrUpdateUrl looks up the first
 * stored row and either creates it or overwrites its backgroundUrl, and getBackgroundBean and
 * getBackgroundBeanUrl read that same first row back, so the table acts as a single-row setting.
 */
package com.zalrivo.signin.bean;

import org.litepal.LitePal;

public class BackgroundBean extends BaseLitePalSupport {
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Separate from backgroundUrl; the static helpers below read and write only backgroundUrl.
     */
    private String url;
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private String backgroundUrl;
    private int backgroundType;
    private boolean isVip;

    public BackgroundBean(String backgroundUrl, boolean isVip) {
        this.backgroundUrl = backgroundUrl;
        this.isVip = isVip;
    }

    public BackgroundBean(String backgroundUrl, int backgroundType) {
        this.backgroundUrl = backgroundUrl;
        this.backgroundType = backgroundType;
    }

    public BackgroundBean() {
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public int getBackgroundType() {
        return backgroundType;
    }

    public void setBackgroundType(int backgroundType) {
        this.backgroundType = backgroundType;
    }

    /**
     * 注释: 保存或者更新数据库中 背景地址
     * 1、数据库中存在则更新
     * 2、数据库中不存在则保存
     **/
    public static void saveOrUpdateUrl(String url) {
        // Only the first row is consulted, so if several rows exist the others are left untouched.
        BackgroundBean backgroundBean = getBackgroundBean();
        if (backgroundBean == null) {
            backgroundBean = new BackgroundBean();
            backgroundBean.setBackgroundUrl(url);
            backgroundBean.save();
        } else {
            backgroundBean.setBackgroundUrl(url);
            // Updates the row whose id was loaded by findFirst, writing the new backgroundUrl.
            backgroundBean.update(backgroundBean.getId());
        }
        backgroundBean.save();
    }

    /**
     * 注释: 获取数据库中保存的背景类
     **/
    public static BackgroundBean getBackgroundBean() {
        try {
            return LitePal.findFirst(BackgroundBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null covers both an empty table and a query that threw.
        return null;
    }

    /**
     * 注释: 获取在数据库保存的背景路径
     **/
    public static String getBackgroundBeanUrl() {
        try {
            // When no row exists getBackgroundBean returns null, this call throws
            // NullPointerException, and the catch sends the method to its empty-string fallback.
            return getBackgroundBean().getBackgroundUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
