/*
 * Extends the note-writing parameters with the id of the note to change and two reminder settings,
 * a date string and a flag that starts at 0; toString emits every property, inherited ones
 * included, as JSON.
 */
package com.zalrivo.signin.bean.request;

import com.alibaba.fastjson.JSONObject;

/**
 * 修改笔记质量规范
 */
public class NoteUpdateRequestBean extends NoteWriteRequestBean {

    /**
     * 笔记ID号
     */
    private long noteId;
    /**
     * 日期时间字符串,"YYYY-MM-dd"
     */
    private String remindTime;
    /**
     * 是否提醒 0-不提醒,1-提醒（默认不提醒）
     */
    private int remindFlag = 0;


    public long getNoteId() {
        return noteId;
    }

    public void setNoteId(long noteId) {
        this.noteId = noteId;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public int getRemindFlag() {
        return remindFlag;
    }

    public void setRemindFlag(int remindFlag) {
        // No check holds this to 0 or 1; any int given here is sent as is.
        this.remindFlag = remindFlag;
    }

    @Override
    public String toString() {
        return JSONObject.toJSON(this).toString();
    }
}
