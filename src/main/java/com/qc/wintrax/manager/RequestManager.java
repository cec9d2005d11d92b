package com.qc.wintrax.manager;

import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the app's requests through MyVolley's queue. The reply text (read as UTF-8) or the
 * error reaches the IRequestListener on the main thread, under the request code given.
 */
public class RequestManager {
    private static final int DEFAULT_TIMEOUT = 10000;
    private static RequestManager instance;

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    /**
     * GET with params added to the query string.
     *
     * @param tag Volley tag of the request (to cancel it); null tags it with requestCode
     */
    public void deliverGetRequest(String requestCode, String url, HashMap<String, String> params,
                                  IRequestListener listener, Object tag) {
        if (params != null && !params.isEmpty()) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            url = builder.build().toString();
        }
        deliver(Request.Method.GET, requestCode, url, null, DEFAULT_TIMEOUT, listener, tag);
    }

    /**
     * POST of params as a UTF-8 form.
     */
    public void deliverCommonRequest(String requestCode, String url, HashMap<String, String> params,
                                     IRequestListener listener, Object tag) {
        deliverCommonRequest(requestCode, url, params, DEFAULT_TIMEOUT, listener, tag);
    }

    /**
     * @param timeout milliseconds to wait for the reply; the request is not retried
     */
    public void deliverCommonRequest(String requestCode, String url, HashMap<String, String> params,
                                     int timeout, IRequestListener listener, Object tag) {
        deliver(Request.Method.POST, requestCode, url, params, timeout, listener, tag);
    }

    private void deliver(int method, final String requestCode, String url, final Map<String, String> params,
                         int timeout, final IRequestListener listener, Object tag) {
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.onRequestSuccess(requestCode, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onRequestError(requestCode, error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                try {
                    return Response.success(new String(response.data, "UTF-8"),
                            HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    return Response.error(new VolleyError(e));
                }
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(timeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Lists change on the server (an upload shows up in query_list), so replies are not cached.
        request.setShouldCache(false);
        request.setTag(tag == null ? requestCode : tag);
        MyVolley.getRequestQueue().add(request);
    }
}
