package com.thl.thl_advertlibrary.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for the ad library's Fhad_PackageUtil (not served by any reachable registry):
 * package name, manifest meta-data channel and version code of the running app.
 */
public class Fhad_PackageUtil {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** The manifest meta-data value under metaKey, or "" when it is missing. */
    public static String getChannelName(Context context, String metaKey) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(metaKey);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The installed versionCode, or 0 when the package cannot be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
