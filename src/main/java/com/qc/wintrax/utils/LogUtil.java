/*
 * Sends the app's debug, info and error messages to Android's log under one tag; a null message is
 * logged as "null".
 */
package com.qc.wintrax.utils;

import android.util.Log;

/**
 * App log under one tag.
 */
public class LogUtil {
    public static final String TAG = "WinTrax";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
