/*
 * Response model for one record row: a date string, a target id, a flag, a creation time string
 * and a primary key, each filled through its setter.
 */
package com.zalrivo.signin.bean.response;

public class RecordList {
    /**
     * 日期字符
     */
    private String recordDate;
    /**
     * 目标
     */
    private long targetId;
    /**
     *标识
     */
    private long flag;
    /**
     *创建时间
     */
    private String creatTime;
    /**
     *主键
     */
    private long id;

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public long getFlag() {
        return flag;
    }

    public void setFlag(long flag) {
        this.flag = flag;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Built by hand rather than through JSON, so a new field shows up here only once this
        // string is extended; a null string prints as the word null.
        return "RecordList [recordDate = " + recordDate + ", targetId = " + targetId + ", flag = " + flag + ", creatTime = " + creatTime + ", id = " + id + "]";
    }
}
