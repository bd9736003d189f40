/*
 * Holds a goods id and a pay type, both longs left at 0 unless set, beside the inherited user
 * fields for a create-payment request; toString turns the whole bean into JSON.
 */
package com.zalrivo.signin.bean.request;

import com.alibaba.fastjson.JSONObject;

/**
 * 创建支付参数的请求参数
 */
public class PayRequestBean extends UserRequestBean {

    /**
     * 商品ID
     */
    private long goodsId;
    /**
     * 支付类型
     */
    private long payType;

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public long getPayType() {
        return payType;
    }

    public void setPayType(long payType) {
        this.payType = payType;
    }

    @Override
    public String toString() {
        return JSONObject.toJSON(this).toString();
    }
}
