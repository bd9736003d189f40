/*
 * Sends feedback text and a contact string to the server with the user and device fields,
 * flattened into one JSON object by fastjson.
 */
package com.zalrivo.signin.bean.request;

import com.alibaba.fastjson.JSONObject;

/**
 * 意见反馈请求参数
 */
public class SuggestRequestBean extends UserRequestBean {

    /**
     * 反馈内容
     */
    private String message;
    /**
     * 联系方式
     */
    private String mobile;

    /**
     * Null text is dropped from the JSON rather than sent as an empty value.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The key is "mobile" because fastjson names it after this getter, whatever the contact string
     * actually holds.
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * fastjson builds the JSON from the getters, inherited ones included.
     */
    @Override
    public String toString() {
        return JSONObject.toJSON(this).toString();
    }
}
