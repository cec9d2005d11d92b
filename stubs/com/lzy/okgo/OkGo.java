/*
 * Stand-in for OkGo's entry class (com.lzy.okgo.OkGo); not the real library. It hands every
 * request on to okhttp3 and delivers callbacks on the main thread.
 */
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {

    private static OkGo instance;

    // okhttp picks the proxy through the JVM's ProxySelector, so http.proxyHost is honoured.
    private final OkHttpClient okHttpClient = new OkHttpClient();

    /** The stand-in keeps no cookies or cache, so it needs nothing from the application. */
    public static void init(Application app) {
        getInstance();
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** A handler on the main thread, where callbacks are delivered. */
    public Handler getDelivery() {
        return new Handler(Looper.getMainLooper());
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
