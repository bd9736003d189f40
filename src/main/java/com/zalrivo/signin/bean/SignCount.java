/*
 * Mutable holder for sign-in counters and the last sign date, printed as JSON by toString. Each
 * field starts at zero, null or false and changes only through its setter; nothing here checks
 * that counts stay non-negative or that signNum relates to signTotalNum.
 */
package com.zalrivo.signin.bean;

import com.alibaba.fastjson.JSONObject;

public class SignCount {
    /**
     * Kept as text, so its format is whatever the caller stores.
     */
    private String lastSignDate;
    private int signNum;
    private int signTotalNum;
    private int supplementarySignNum;
    private int vipSupplementarySignNum;
    private boolean isHintState;

    public boolean isHintState() {
        return isHintState;
    }

    public void setHintState(boolean hintState) {
        isHintState = hintState;
    }



    public int getSupplementarySignNum() {
        return supplementarySignNum;
    }

    public void setSupplementarySignNum(int supplementarySignNum) {
        this.supplementarySignNum = supplementarySignNum;
    }

    public int getSignNum() {
        return signNum;
    }

    public int getSignTotalNum() {
        return signTotalNum;
    }

    public void setSignTotalNum(int signTotalNum) {
        this.signTotalNum = signTotalNum;
    }

    public void setSignNum(int signNum) {
        this.signNum = signNum;
    }

    public String getLastSignDate() {
        return lastSignDate;
    }

    public void setLastSignDate(String lastSignDate) {
        this.lastSignDate = lastSignDate;
    }

    public int getVipSupplementarySignNum() {
        return vipSupplementarySignNum;
    }

    public void setVipSupplementarySignNum(int vipSupplementarySignNum) {
        this.vipSupplementarySignNum = vipSupplementarySignNum;
    }


    @Override
    public String toString() {
        // fastjson serialises through the getters, so the hint flag appears under the property
        // name derived from isHintState.
        return JSONObject.toJSON(this).toString();
    }
}
