/*
 * Holds the customer-service contact that the server configures, a single text field with its
 * accessors.
 */
package com.zalrivo.signin.bean.response;

/**
 * 客服配置
 */
public class ConfigCsdSerVo {
    /**
     * 客服QQ
     */
    private String qq;

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }
}
