/*
 * Holds the parameters of a WeChat Pay order returned by the server. Field names follow the
 * payment API's own keys, underscores included, so Gson fills each field from the key of the same
 * name without extra mapping.
 */
package com.zalrivo.signin.bean.response;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付下单结果，字段名与微信支付参数一致
 */
public class OrderVo {
    private String appid;
    /**
     * 商户号
     */
    private String mch_id;
    private String prepay_id;
    private String nonce_str;
    /**
     * Unlike the other keys this one is camel case; Gson matches field names exactly, so the
     * capital S must stay.
     */
    private String timeStamp;
    /**
     * JSON key "package", a Java keyword
     */
    @SerializedName("package")
    private String packageValue;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * The accessor pair is named after the JSON key rather than the field, because package cannot
     * be a Java identifier; Gson reads and writes the field itself through the annotation, not
     * these methods.
     */
    public String getPackage() {
        return packageValue;
    }

    public void setPackage(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
