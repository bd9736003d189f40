package com.thl.thl_advertlibrary.config;

/**
 * Stand-in for the ad library's review-switch / filing model (not served by any reachable
 * registry). No ad backend is reachable, so nothing ever creates one: AdvertConfig.freeTimeModel
 * stays null.
 */
public class FreeTimeModel {
    private int F_IsCheck;
    private String F_BeianUrl;
    private String F_BeianCode;

    public int getF_IsCheck() {
        return F_IsCheck;
    }

    public String getF_BeianUrl() {
        return F_BeianUrl;
    }

    public String getF_BeianCode() {
        return F_BeianCode;
    }
}
