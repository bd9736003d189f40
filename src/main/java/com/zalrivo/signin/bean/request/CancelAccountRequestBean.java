package com.zalrivo.signin.bean.request;

import com.alibaba.fastjson.JSONObject;

/**
 * 注销账号请求参数
 */
public class CancelAccountRequestBean extends UserRequestBean {

    public CancelAccountRequestBean(long userId) {
        setUserId(userId);
    }

    /**
     * fastjson builds the JSON from the getters, inherited ones included.
     */
    @Override
    public String toString() {
        return JSONObject.toJSON(this).toString();
    }
}
