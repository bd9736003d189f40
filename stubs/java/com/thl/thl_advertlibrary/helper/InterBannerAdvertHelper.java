package com.thl.thl_advertlibrary.helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.thl.thl_advertlibrary.network.bean.AdvertModel;

/**
 * Stand-in for the ad library's banner/interstitial helper (not served by any reachable
 * registry). No ad network is reachable, so no banner ever loads: initSuccess is never called
 * and nothing is added to the container.
 */
public class InterBannerAdvertHelper {
    private OnIntercrionAdvertListener listener;

    /** The model may be null when the slot is not configured. */
    public InterBannerAdvertHelper(Activity activity, AdvertModel advertModel) {
    }

    /** Requests the banner; it never fills. */
    public void initAdvert(ViewGroup container) {
    }

    public void setListener(OnIntercrionAdvertListener listener) {
        this.listener = listener;
    }

    /** Puts a loaded banner view into the container; never reached, since nothing loads. */
    public void showAdvert(ViewGroup container, View adView) {
    }

    public interface OnIntercrionAdvertListener {
        void initSuccess(View ttInteractionView);

        void advertClick();

        void advertDismiss();
    }
}
