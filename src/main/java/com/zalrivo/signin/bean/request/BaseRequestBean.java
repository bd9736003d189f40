/*
 * Carries the fields every request sends: channel, device, package, version, a token flag and the
 * token. fastjson turns the bean into JSON through its public getters. Subclasses add their own
 * parameters as getter and setter pairs and inherit these, so a getter added here becomes a new
 * key in every request.
 */
package com.zalrivo.signin.bean.request;

import com.alibaba.fastjson.JSONObject;

/**
 * 网络请求公共参数，由MyUtils.setDeviceInfoToBaseRequestBean填写
 */
public class BaseRequestBean {

    /**
     * 渠道
     */
    private String channel;
    /**
     * 设备ID
     */
    private String deviceId;
    /**
     * 设备类型 2-安卓
     */
    private int deviceType;
    /**
     * 包名
     */
    private String packageName;
    /**
     * 版本号
     */
    private String version;
    /**
     * 是否不校验token
     */
    private int withoutToken;
    /**
     * 用户token，未登录时为null
     */
    private String token;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 2 marks Android. A bean whose fields were never filled sends 0.
     */
    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * An int flag, not a boolean. A bean left unset sends 0.
     */
    public int getWithoutToken() {
        return withoutToken;
    }

    public void setWithoutToken(int withoutToken) {
        this.withoutToken = withoutToken;
    }

    /**
     * fastjson leaves out null properties by default, so a logged-out request carries no token key
     * at all.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * fastjson builds the JSON from the getters, so the keys are the property names.
     */
    @Override
    public String toString() {
        // JSONObject.toJSON reads the runtime class, so a subclass's properties appear even when
        // the subclass does not override this method.
        return JSONObject.toJSON(this).toString();
    }
}
