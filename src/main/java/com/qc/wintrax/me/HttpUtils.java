package com.qc.wintrax.me;

/**
 * HTTP helper type. HistoryFragment only keeps a field of it: its uploads go through OkGo's
 * UploadManager and the app's requests through manager.RequestManager.
 */
public class HttpUtils {
}
