package com.thl.thl_advertlibrary.helper;

import android.app.Activity;

/**
 * Stand-in for the ad library's rewarded-video helper (not served by any reachable registry). No
 * video network is reachable, so a video never plays to the end: showWaterModel answers onSkip.
 */
public class TTAdRewardVideoHelper {

    public TTAdRewardVideoHelper(Activity activity) {
    }

    public void showWaterModel(TTAdVideoListener listener) {
        listener.onSkip();
    }

    public interface TTAdVideoListener {
        /** The video was watched to the end; the caller grants the reward. */
        void onPlayComplete();

        /** The video was skipped or not shown; no reward. */
        void onSkip();
    }
}
