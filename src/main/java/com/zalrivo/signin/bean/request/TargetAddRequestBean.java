/*
 * Sends a new target to the server: the goal's values in text form, plus the inherited user and
 * device fields, all in one JSON object. The color is sent as decimal text, dates and times as
 * strings, and the reminder as 0 or 1.
 */
package com.zalrivo.signin.bean.request;

import com.alibaba.fastjson.JSONObject;

/**
 * 新增目标请求参数
 */
public class TargetAddRequestBean extends UserRequestBean {

    /**
     * 颜色，ARGB整数的十进制文本
     */
    private String color;
    /**
     * 开始日期 yyyy-MM-dd
     */
    private String startDate;
    /**
     * 标题
     */
    private String title;
    /**
     * 结束日期 yyyy-MM-dd
     */
    private String endDate;
    /**
     * 开始时间 HH:mm
     */
    private String startTime;
    /**
     * 结束时间 HH:mm
     */
    private String endTime;
    /**
     * 图标名称
     */
    private String icon;
    /**
     * 是否提醒 0-否 1-是
     */
    private int prompt;

    /**
     * The ARGB int as decimal text. Opaque white, 0xFFFFFFFF, is sent as "-1".
     */
    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Plain text, not a date object, so fastjson writes it exactly as it was set.
     */
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Zero-padded HH:mm text such as "07:05", written exactly as it was set.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * An int where TargetBean has a boolean: true is sent as 1 and false as 0.
     */
    public int getPrompt() {
        return prompt;
    }

    public void setPrompt(int prompt) {
        this.prompt = prompt;
    }

    /**
     * fastjson builds the JSON from the getters, inherited ones included.
     */
    @Override
    public String toString() {
        return JSONObject.toJSON(this).toString();
    }
}
