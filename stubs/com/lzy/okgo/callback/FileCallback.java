/*
 * Stand-in for OkGo's FileCallback (com.lzy.okgo.callback); not the real library. Saves the reply
 * body as destFileDir/destFileName and reports the progress on the main thread.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        // Unlike OkGo, whose FileCallback falls back to a default download folder and a file name
        // taken from the reply when destFileDir or destFileName is empty, this stub uses both as
        // given, and a null one throws here.
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        ResponseBody body = response.body();
        long total = body.contentLength();
        long start = System.currentTimeMillis();
        long last = start;
        long done = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                long now = System.currentTimeMillis();
                if (now - last >= 200) {
                    last = now;
                    report(done, total, start);
                }
            }
        }
        report(done, total, start);
        return file;
    }

    private void report(final long done, long total, long start) {
        final long size = total > 0 ? total : done;
        final float progress = size > 0 ? (float) done / size : 1f;
        final long speed = done * 1000 / Math.max(1, System.currentTimeMillis() - start);
        OkGo.getInstance().getDelivery().post(() -> downloadProgress(done, size, progress, speed));
    }
}
