package com.thl.thl_advertlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the ad library's UserAgreementHelper (not served by any reachable registry): the
 * stored user-agreement acceptance (written by BaseSplashActivity into the same file and key) and
 * the "VIP, no ads" flag, which stays false until setIsVipAD stores true. A null Context answers
 * false and stores nothing.
 */
public class UserAgreementHelper {
    /** Shared with com.sqm.advert_helper.adv.BaseSplashActivity. */
    private static final String FILE_NAME = "fhad_user_agreement";
    private static final String KEY_ACCEPTED = "accepted";
    private static final String KEY_VIP_AD = "vip_ad";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isAcceptedUserAgreement(Context context) {
        return context != null && prefs(context).getBoolean(KEY_ACCEPTED, false);
    }

    public static boolean isVipAD(Context context) {
        return context != null && prefs(context).getBoolean(KEY_VIP_AD, false);
    }

    public static boolean shouldBlockAdForVip(Context context) {
        return isVipAD(context);
    }

    public static void setIsVipAD(Context context, boolean isVipAD) {
        if (context != null) {
            prefs(context).edit().putBoolean(KEY_VIP_AD, isVipAD).apply();
        }
    }
}
