/*
 * Describes one membership product offered for sale: its id, titles, two prices and a type code,
 * each with a plain getter and setter.
 */
package com.zalrivo.signin.bean.response;

/**
 * 会员商品。Prices are text, shown as the server sends them.
 */
public class GoodsInfoCliVo {
    /**
     * 商品ID
     */
    private long id;
    /**
     * 标题
     */
    private String title;
    /**
     * 副标题
     */
    private String subTitle;
    /**
     * 优惠价
     */
    private String disPrice;
    /**
     * 原价
     */
    private String orgPrice;
    /**
     * 商品类型 2-年 3-季
     */
    private int goodsType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * Returned as text, so comparing two prices needs parsing first; nothing here converts them.
     */
    public String getDisPrice() {
        return disPrice;
    }

    public void setDisPrice(String disPrice) {
        this.disPrice = disPrice;
    }

    public String getOrgPrice() {
        return orgPrice;
    }

    public void setOrgPrice(String orgPrice) {
        this.orgPrice = orgPrice;
    }

    /**
     * Only 2 and 3 have a documented meaning; any other code passes through unchanged.
     */
    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }
}
