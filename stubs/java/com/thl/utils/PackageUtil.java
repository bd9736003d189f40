package com.thl.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the private utils library's PackageUtil (not served by any reachable registry):
 * the app's version name from the package manager.
 */
public class PackageUtil {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
