/*
 * Holds one note sent by the server, made of an id, a title and the note text, with a getter and
 * setter for each.
 */
package com.zalrivo.signin.bean.response;

/**
 * 笔记
 */
public class RecordNoteVo {
    /**
     * 笔记ID
     */
    private long id;
    /**
     * 标题
     */
    private String title;
    /**
     * 内容
     */
    private String content;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
