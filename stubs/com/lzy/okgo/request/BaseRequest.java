/*
 * Stand-in for OkGo's BaseRequest (com.lzy.okgo.request); not the real library. Holds the tag and
 * params that the code adds and runs the request through okhttp3.
 */
package com.lzy.okgo.request;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest> {

    protected final String url;
    protected Object tag;
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public BaseRequest(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, double value) {
        return params(key, String.valueOf(value));
    }

    /** The okhttp request for the url, params (and files) added so far. */
    public abstract Request generateRequest();

    /**
     * Runs the request on okhttp's threads: convertSuccess runs there, onSuccess / onError on the
     * main thread. A reply outside 2xx is an error.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        Request request = generateRequest();
        callback.onBefore(this);
        final Handler delivery = OkGo.getInstance().getDelivery();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                delivery.post(() -> callback.onError(call, null, e));
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final T data = callback.convertSuccess(response);
                    delivery.post(() -> callback.onSuccess(data, call, response));
                } catch (final Exception e) {
                    delivery.post(() -> callback.onError(call, response, e));
                } finally {
                    response.close();
                }
            }
        });
    }
}
