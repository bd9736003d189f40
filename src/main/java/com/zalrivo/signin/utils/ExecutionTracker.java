/*
 * Keeps a persistent counter in a private SharedPreferences file. Executed reads the stored value
 * and writes it back plus one. isExecutedTwice reports whether the count is at least one, and
 * resetCounter stores zero. apply() updates the in-memory preferences at once and writes to disk
 * in the background.
 */
package com.zalrivo.signin.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ExecutionTracker {
    private static final String PREF_NAME = "ExecutionPrefs";
    private static final String KEY_EXECUTION_COUNT = "execution_count";

    // 执行一次操作并增加计数
    public static void Executed(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        int count = sharedPreferences.getInt(KEY_EXECUTION_COUNT, 0);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(KEY_EXECUTION_COUNT, count + 1);
        editor.apply();
    }

    // 判断操作是否已经执行过至少一次
    public static boolean isExecutedTwice(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        int count = sharedPreferences.getInt(KEY_EXECUTION_COUNT, 0);
        // A missing key reads as 0, so this stays false until the first Executed call and becomes
        // false again after resetCounter.
        return count >= 1;
    }

    // 重置计数器
    public static void resetCounter(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(KEY_EXECUTION_COUNT, 0);
        editor.apply();
    }
}
