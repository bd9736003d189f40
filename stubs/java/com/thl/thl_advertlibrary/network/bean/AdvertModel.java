package com.thl.thl_advertlibrary.network.bean;

/**
 * Stand-in for the ad library's AdvertModel (not served by any reachable registry): one ad slot.
 * Nothing is served for it, so the picture URL (param 0) and the mini-program id (param 1) are
 * empty and callers show nothing.
 */
public class AdvertModel {
    private String advert_param_0 = "";
    private String advert_param_1 = "";

    public String getAdvert_param_0() {
        return advert_param_0;
    }

    public String getAdvert_param_1() {
        return advert_param_1;
    }
}
