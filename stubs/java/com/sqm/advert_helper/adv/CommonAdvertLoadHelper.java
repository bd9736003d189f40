package com.sqm.advert_helper.adv;

import android.app.Activity;

import com.thl.thl_advertlibrary.helper.NewTTExpressAdvHelper;

/**
 * Stand-in for the splash helper library's CommonAdvertLoadHelper (not served by any reachable
 * registry). No ad network is reachable, so every express ad ends without fill: the listener's
 * onSkip is called at once and nothing is shown.
 */
public class CommonAdvertLoadHelper {

    public static void shoNewExpressAdv(Activity activity, String location, NewTTExpressAdvHelper.TTExpressAdvListener listener) {
        listener.onSkip();
    }
}
