/*
 * Holds the check-in records the server returns for one target, as a list with a getter and
 * setter.
 */
package com.zalrivo.signin.bean.response;

import java.util.List;

/**
 * 目标的打卡记录
 */
public class TargetVo {
    /**
     * 打卡记录
     */
    private List<RecordList> recordList;

    public List<RecordList> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<RecordList> recordList) {
        this.recordList = recordList;
    }
}
