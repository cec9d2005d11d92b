package com.qc.wintrax.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Per-track values (elapsed seconds, ".high" point ids) in the "wintrax" preferences.
 */
public class PreferencesUtils {
    private static final String NAME = "wintrax";

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * @return the stored string, or null when absent
     */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * A track's key holds its elapsed seconds as an int, but is first stored as a String (the
     * chronometer text such as "01:05" or "1:02:05", or "0" for an imported file). Such a
     * string is read as seconds.
     *
     * @return the value, or -1 when absent or unreadable
     */
    public static int getInt(Context context, String key) {
        Object value = prefs(context).getAll().get(key);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof String) {
            try {
                int seconds = 0;
                for (String part : ((String) value).trim().split(":")) {
                    seconds = seconds * 60 + Integer.parseInt(part.trim());
                }
                return seconds;
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
