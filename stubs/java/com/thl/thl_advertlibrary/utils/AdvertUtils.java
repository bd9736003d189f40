package com.thl.thl_advertlibrary.utils;

import com.thl.thl_advertlibrary.network.bean.AdvertModel;

/**
 * Stand-in for the ad library's AdvertUtils (not served by any reachable registry). Every ad slot
 * counts as configured, so a model is returned for any location; the model itself shows no ad.
 */
public class AdvertUtils {

    public static AdvertModel searchFirstAdvertByLocation(String location) {
        return new AdvertModel();
    }
}
