package com.thl.commonframe;

import android.app.Application;

/**
 * 框架模块的基Application
 * <p/>
 * Holds the static application object that PreferenceConfig and the base screens read, because
 * they take no context parameter. It is set in onCreate, so it is null before the application
 * starts.
 */
public abstract class FrameApplication extends Application {

    public static FrameApplication mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
    }

    /**
     * 用户是否已登录，由应用自己判断
     */
    public abstract boolean isLogin();
}
