package com.zalrivo.signin.bean.request;

import com.alibaba.fastjson.JSONObject;

/**
 * 卡片背景图请求参数
 */
public class CardBackgroundRequestBean extends BaseRequestBean {

    /**
     * 背景分类名称
     */
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * fastjson builds the JSON from the getters, inherited ones included.
     */
    @Override
    public String toString() {
        return JSONObject.toJSON(this).toString();
    }
}
