/*
 * Adds the login kind and the identity data a login sends to the inherited user and device fields.
 * The identity data is a phone number, or a third-party openid, nickname and avatar. All of it
 * ends up in one flat JSON object.
 */
package com.zalrivo.signin.bean.request;

import com.alibaba.fastjson.JSONObject;

/**
 * 登录请求参数
 */
public class LoginRequestBean extends UserRequestBean {

    /**
     * 登录方式 1-手机 2-微信 3-QQ
     */
    private int userType;
    /**
     * 第三方openid
     */
    private String openid;
    /**
     * 昵称
     */
    private String nickname;
    /**
     * 头像地址
     */
    private String avatar;
    /**
     * 手机号
     */
    private String mobile;

    /**
     * Left unset it stays 0, which is none of the listed kinds.
     */
    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * When a field is null, such as the openid on a phone login, fastjson leaves it out of the
     * JSON by default.
     */
    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Sent as plain text under the key "mobile", taken from this getter's name.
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
