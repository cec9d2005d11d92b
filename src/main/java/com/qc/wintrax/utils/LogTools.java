package com.qc.wintrax.utils;

import android.util.Log;

/**
 * Log with a tag chosen by the caller.
 */
public class LogTools {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
