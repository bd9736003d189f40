package com.zalrivo.signin.bean.request;

import com.alibaba.fastjson.JSONObject;

/**
 * 打卡请求参数
 */
public class SignInRequestBean extends UserRequestBean {

    /**
     * 服务端目标ID
     */
    private long targetId;
    /**
     * 打卡类型 1-正常 2-普通补签 3-vip补签
     */
    private int type;
    /**
     * 打卡时间 yyyy-MM-dd HH:mm:ss
     */
    private String recordDate;

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    /**
     * fastjson builds the JSON from the getters, inherited ones included.
     */
    @Override
    public String toString() {
        return JSONObject.toJSON(this).toString();
    }
}
