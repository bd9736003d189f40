/*
 * LitePal entity holding one Icon string, persisted and printed through BaseLitePalSupport.
 */
package com.zalrivo.signin.bean;

/**
 * 注释: 贴图实体类
 **/
public class TietuBean extends BaseLitePalSupport {
    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    private String Icon;
}
