/*
 * Wraps the real request payload in content beside two integer flags whose defaults follow
 * MyUtils.isMyDebug(): a debug build starts cipher at 200 and noAes at 1, any other build starts
 * both at 0.
 */
package com.zalrivo.signin.bean.request;

import com.alibaba.fastjson.JSONObject;
import com.zalrivo.signin.utils.MyUtils;

/**
 * @note : 网络请求基础参数
 */
public class ContentRequestBean {

    /**
     * 加密开关 200关 0开
     */
    private int cipher = MyUtils.isMyDebug() ? 200 : 0;
    private int noAes = MyUtils.isMyDebug() ? 1: 0;//是否加密展示
    /**
     * 网络请求实际参数
     */
    private Object content;

    public int getCipher() {
        return cipher;
    }

    public void setCipher(int cipher) {
        this.cipher = cipher;
    }

    public Object getContent() {
        return content;
    }

    public int getNoAes() {
        return noAes;
    }

    public void setNoAes(int noAes) {
        this.noAes = noAes;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // Content is typed as Object, so its own properties decide how it is nested inside this
        // JSON string.
        return JSONObject.toJSON(this).toString();
    }
}
