package com.thl.commonframe.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.thl.commonframe.FrameApplication;

/**
 * 框架的本地配置，保存在一个SharedPreferences文件里
 * <p/>
 * Uses FrameApplication.mContext, so it works only after the application has started.
 */
public class PreferenceConfig {

    private static final String PREFERENCE_NAME = "frame_config";

    private static SharedPreferences getPreferences() {
        return FrameApplication.mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 读取配置。A missing key gives 0, false or "" for Integer, Long, Boolean and String, never
     * null, so callers may unbox the result directly.
     */
    public static <T> T getKeyValue(String key, Class<T> type) {
        SharedPreferences preferences = getPreferences();
        Object value;
        if (type == Integer.class) {
            value = preferences.getInt(key, 0);
        } else if (type == Long.class) {
            value = preferences.getLong(key, 0L);
        } else if (type == Boolean.class) {
            value = preferences.getBoolean(key, false);
        } else {
            value = preferences.getString(key, "");
        }
        return type.cast(value);
    }

    /**
     * 保存配置。Integer, Long and Boolean keep their type; any other value is stored as its text.
     */
    public static void setKeyValue(String key, Object value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
