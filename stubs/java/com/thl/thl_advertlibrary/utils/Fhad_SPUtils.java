package com.thl.thl_advertlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the ad library's Fhad_SPUtils (not served by any reachable registry): reads a
 * value from the library's SharedPreferences file, typed by the default value.
 */
public class Fhad_SPUtils {
    private static final String FILE_NAME = "fhad_sp";

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }
}
