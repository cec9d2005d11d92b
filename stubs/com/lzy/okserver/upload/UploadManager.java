/*
 * Stand-in for okserver's UploadManager (com.lzy.okserver.upload); not the real library. Each task
 * sends its request through okhttp3 on the upload thread pool and reports to its UploadListener
 * on the main thread.
 */
package com.lzy.okserver.upload;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okserver.listener.UploadListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class UploadManager {

    private static UploadManager instance;

    private final UploadThreadPool threadPool = new UploadThreadPool();

    public static synchronized UploadManager getInstance() {
        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }

    public UploadThreadPool getThreadPool() {
        return threadPool;
    }

    /** The task key is not used to find tasks again; every call queues a new upload. */
    public <T> void addTask(String taskKey, final BaseRequest request, final UploadListener<T> listener) {
        threadPool.getExecutor().execute(() -> upload(request, listener));
    }

    private <T> void upload(BaseRequest request, final UploadListener<T> listener) {
        final Handler delivery = OkGo.getInstance().getDelivery();
        ProgressBody body = null;
        try {
            Request built = request.generateRequest();
            body = new ProgressBody(built.body(), listener, delivery);
            Request counted = built.newBuilder().method(built.method(), body).build();
            try (Response response = OkGo.getInstance().getOkHttpClient().newCall(counted).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                final T data = listener.parseNetworkResponse(response);
                delivery.post(() -> listener.onFinish(data));
            }
        } catch (final Exception e) {
            final UploadInfo info = body != null ? body.info : new UploadInfo(0, 0);
            delivery.post(() -> listener.onError(info, e.toString(), e));
        }
    }

    /** Counts the bytes written and reports them at most every 100 ms, and at the end. */
    private static class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final UploadListener<?> listener;
        private final Handler delivery;
        volatile UploadInfo info = new UploadInfo(0, 0);

        ProgressBody(RequestBody body, UploadListener<?> listener, Handler delivery) {
            this.body = body;
            this.listener = listener;
            this.delivery = delivery;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;
                long last;

                @Override
                public void write(Buffer source, long count) throws IOException {
                    super.write(source, count);
                    written += count;
                    long now = System.currentTimeMillis();
                    if (now - last >= 100 || written == total) {
                        last = now;
                        final UploadInfo snapshot = new UploadInfo(total, written);
                        info = snapshot;
                        delivery.post(() -> listener.onProgress(snapshot));
                    }
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
