/*
 * Carries two make-up sign-in counts, one normal and one VIP, on top of the inherited user fields;
 * both are ints that stay 0 unless set, and toString renders everything as JSON.
 */
package com.zalrivo.signin.bean.request;

import com.alibaba.fastjson.JSONObject;

/**
 * 补签请求质量规范
 */
public class RepairCountRequestBean extends UserRequestBean {

    /**
     * 普通补签次数
     */
    private int repairCountNormal;
    /**
     * vip补签次数
     */
    private int repairCountVip;

    public int getRepairCountNormal() {
        return repairCountNormal;
    }

    public void setRepairCountNormal(int repairCountNormal) {
        this.repairCountNormal = repairCountNormal;
    }

    public int getRepairCountVip() {
        return repairCountVip;
    }

    public void setRepairCountVip(int repairCountVip) {
        this.repairCountVip = repairCountVip;
    }

    @Override
    public String toString() {
        return JSONObject.toJSON(this).toString();
    }
}
