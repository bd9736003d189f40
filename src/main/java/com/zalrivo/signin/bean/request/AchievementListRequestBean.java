package com.zalrivo.signin.bean.request;

import com.alibaba.fastjson.JSONObject;

/**
 * 成就卡片分页请求参数
 */
public class AchievementListRequestBean extends UserRequestBean {

    /**
     * 页码
     */
    private int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * fastjson builds the JSON from the getters, inherited ones included.
     */
    @Override
    public String toString() {
        return JSONObject.toJSON(this).toString();
    }
}
