package com.thl.thl_advertlibrary.config;

import com.blankj.utilcode.util.Utils;
import com.thl.thl_advertlibrary.utils.Fhad_PackageUtil;

/**
 * Stand-in for the ad library's AppBuildConfig (not served by any reachable registry): the
 * running app's package name and its channel (manifest meta-data UMENG_CHANNEL).
 */
public class AppBuildConfig {
    private static final AppBuildConfig INSTANCE = new AppBuildConfig();

    public static AppBuildConfig getInstance() {
        return INSTANCE;
    }

    public String getChannel() {
        return Fhad_PackageUtil.getChannelName(Utils.getApp(), "UMENG_CHANNEL");
    }

    public String getPackageName() {
        return Fhad_PackageUtil.getPackageName(Utils.getApp());
    }
}
