package com.thl.thl_advertlibrary.config;

/**
 * Stand-in for the ad library's AdvertConfig (not served by any reachable registry): the static
 * ad configuration. No ad backend answers here, so freeTimeModel stays null.
 */
public class AdvertConfig {
    /** Review switch and filing info from the ad backend; null while nothing was loaded. */
    public static FreeTimeModel freeTimeModel;
    /** Fallback device OID, used when none is stored. */
    public static String mDeviceOid = "";
}
