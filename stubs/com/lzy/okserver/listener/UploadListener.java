/*
 * Stand-in for okserver's UploadListener (com.lzy.okserver.listener); not the real library.
 * parseNetworkResponse runs on the upload thread and its value goes to onFinish; onProgress,
 * onFinish and onError run on the main thread.
 */
package com.lzy.okserver.listener;

import com.lzy.okserver.upload.UploadInfo;

import okhttp3.Response;

public abstract class UploadListener<T> {

    public abstract void onProgress(UploadInfo uploadInfo);

    public abstract void onFinish(T t);

    public abstract void onError(UploadInfo uploadInfo, String errorMsg, Exception e);

    public abstract T parseNetworkResponse(Response response) throws Exception;
}
