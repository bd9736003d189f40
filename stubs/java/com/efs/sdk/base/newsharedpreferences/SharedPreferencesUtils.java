package com.efs.sdk.base.newsharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the analytics SDK's SharedPreferencesUtils (the served copy sits inside a large
 * native-library bundle): the app's private SharedPreferences file of the given name.
 */
public class SharedPreferencesUtils {

    /**
     * @param multiProcess not used; the file is always opened in private mode
     */
    public static SharedPreferences getSharedPreferences(Context context, String name, boolean multiProcess) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
