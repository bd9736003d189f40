/*
 * Describes one check-in goal as a LitePal row. It holds the title, icon and sticker, the color, a
 * date range and a daily time window, the reminder switch, the motivating text, two running day
 * counts, and a one-to-many list of SignInBean records. The class only stores values: the counts
 * are set from outside, and nothing here keeps them in step with the list.
 */
package com.zalrivo.signin.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 打卡目标，本地LitePal表。serverId is 0 until the server has the target. Dates are
 * yyyy-MM-dd and times HH:mm, as the date helpers parse them.
 */
public class TargetBean extends BaseLitePalSupport {

    /**
     * Local key that LitePal fills on save. SignInBean rows point back to it through their
     * targetBean_id column.
     */
    private long id;
    /**
     * 服务端目标ID
     */
    private long serverId;
    /**
     * Display name of the target. Nothing here rejects null or empty text.
     */
    private String title;
    /**
     * 图标，mipmap资源名
     */
    private String icon;
    /**
     * 卡贴图片路径或地址
     */
    private String iconPath;
    /**
     * 颜色 ARGB
     */
    private int color;
    /**
     * Start of the date range, in the same layout as endDate. The text is zero-padded, so string
     * comparison matches date order.
     */
    private String startDate;
    private String endDate;
    /**
     * Start of the daily window as zero-padded 24-hour text, so "09:30" sorts before "18:00" as
     * plain strings.
     */
    private String startTime;
    private String endTime;
    /**
     * 连续打卡天数
     */
    private int duration;
    /**
     * 累计打卡天数
     */
    private int keepDays;
    /**
     * 是否提醒
     */
    private boolean prompt;
    /**
     * 激励语
     */
    private String statement;
    /**
     * 打卡记录，一对多。Starts empty, so sign-ins can be added to a new target.
     */
    private List<SignInBean> singInList = new ArrayList<>();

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A resource name looked up when the icon is shown. It is separate from iconPath, which holds
     * a file path or web address for the sticker.
     */
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public int getColor() {
        return color;
    }

    /**
     * The packed ARGB value. Opaque colors have the top byte set, so opaque red 0xFFFF0000 is a
     * negative int.
     */
    public void setColor(int color) {
        this.color = color;
    }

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

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getKeepDays() {
        return keepDays;
    }

    public void setKeepDays(int keepDays) {
        this.keepDays = keepDays;
    }

    public boolean isPrompt() {
        return prompt;
    }

    public void setPrompt(boolean prompt) {
        this.prompt = prompt;
    }

    public String getStatement() {
        return statement;
    }

    public void setStatement(String statement) {
        this.statement = statement;
    }

    /**
     * Returns the live list, not a copy, so adding a SignInBean to it changes this target's
     * records.
     */
    public List<SignInBean> getSingInList() {
        return singInList;
    }

    /**
     * Passing null replaces the empty default list that a new target relies on when sign-ins are
     * added.
     */
    public void setSingInList(List<SignInBean> singInList) {
        this.singInList = singInList;
    }
}
