/*
 * Describes one target as the server holds it: its title, icon, colour, date range, daily time
 * window, reminder flag and two check-in counters. It is a plain holder with no logic, and dates,
 * times and the colour all stay as text, so a caller must parse them before comparing or drawing.
 */
package com.zalrivo.signin.bean.response;

/**
 * 服务端的目标
 */
public class TargetInfoVo {
    /**
     * 服务端目标ID
     */
    private long id;
    /**
     * 标题
     */
    private String title;
    /**
     * 图标名称
     */
    private String icon;
    /**
     * 颜色，ARGB整数的十进制文本
     */
    private String color;
    /**
     * 开始日期，可能带时间
     */
    private String startDate;
    /**
     * 结束日期，可能带时间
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
     * 是否提醒 0-否 1-是
     */
    private int prompt;
    /**
     * 连续打卡天数
     */
    private int continuousDay;
    /**
     * 累计打卡天数
     */
    private int recordCount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Because it is signed decimal text, an opaque colour is negative: the ARGB value 0xFFB06FF1
     * would be the text -5214223, which Integer.parseInt reads back correctly.
     */
    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Code that needs only the day should take the leading yyyy-MM-dd part, since a trailing time
     * makes a whole-string comparison fail.
     */
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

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

    /**
     * An int flag rather than a boolean, so turning it into one takes a test such as prompt == 1.
     */
    public int getPrompt() {
        return prompt;
    }

    public void setPrompt(int prompt) {
        this.prompt = prompt;
    }

    public int getContinuousDay() {
        return continuousDay;
    }

    public void setContinuousDay(int continuousDay) {
        this.continuousDay = continuousDay;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }
}
