/*
 * Holds the share settings delivered by the server: the title, description, link and icon address
 * for sharing, each as plain text with a getter and setter and no checks.
 */
package com.zalrivo.signin.bean.response;

/**
 * 分享配置
 */
public class ConfigShareVo {
    /**
     * 标题
     */
    private String title;
    /**
     * 描述
     */
    private String description;
    /**
     * 链接
     */
    private String url;
    /**
     * 图标地址
     */
    private String icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
