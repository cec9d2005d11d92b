/*
 * Stores and reads single values in the "share_data" preferences, choosing the typed call from the
 * Java type of the value passed in. setParam writes by the stored value's type and getParam reads
 * by the default's type, so a key must be read with a default of the same type it was written
 * with.
 */
package com.qc.wintrax.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores and reads one value by key; the type follows the value (or the default) given.
 */
public class SharedPreferencesUtil {
    private static final String NAME = "share_data";

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Every other type, null included, is stored as its String.valueOf text, so null
            // becomes "null".
            editor.putString(key, String.valueOf(object));
        }
        // commit writes synchronously, so the value is saved before setParam returns.
        editor.commit();
    }

    /**
     * @param defaultObject returned when absent; its type picks the getter
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = prefs(context);
        if (defaultObject instanceof Integer) {
            // SharedPreferences throws ClassCastException when the key holds another type, such as
            // an Integer read with a Boolean default.
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A String or null default reads the key as a string.
        return sp.getString(key, (String) defaultObject);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
