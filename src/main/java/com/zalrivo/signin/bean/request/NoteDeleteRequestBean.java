package com.zalrivo.signin.bean.request;

import com.alibaba.fastjson.JSONObject;

/**
 * 删除笔记请求参数
 */
public class NoteDeleteRequestBean extends BaseRequestBean {

    /**
     * 笔记ID号
     */
    private long noteId;

    public long getNoteId() {
        return noteId;
    }

    public void setNoteId(long noteId) {
        this.noteId = noteId;
    }

    /**
     * fastjson builds the JSON from the getters, inherited ones included.
     */
    @Override
    public String toString() {
        return JSONObject.toJSON(this).toString();
    }
}
