package com.qc.wintrax.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings (the language) kept as strings in the "settings" preferences.
 */
public class SettingUtils {
    private static final String NAME = "settings";

    public static void set(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    /**
     * @return the stored value, or "" when the key was never set
     */
    public static String get(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
