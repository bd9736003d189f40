package com.thl.thl_advertlibrary.helper;

/**
 * Stand-in for the ad library's express-ad helper (not served by any reachable registry): only
 * its listener type is used, by com.sqm.advert_helper.adv.CommonAdvertLoadHelper.
 */
public class NewTTExpressAdvHelper {

    public interface TTExpressAdvListener {
        /** The ad could not be requested. */
        void onNetworkError();

        /** No ad was shown (no fill, or closed); the caller carries on. */
        void onSkip();
    }
}
