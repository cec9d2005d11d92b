/*
 * Stand-in for okserver's UploadThreadPool (com.lzy.okserver.upload); not the real library.
 */
package com.lzy.okserver.upload;

import com.lzy.okserver.task.ExecutorWithListener;

public class UploadThreadPool {

    private final ExecutorWithListener executor = new ExecutorWithListener(3);

    public ExecutorWithListener getExecutor() {
        return executor;
    }
}
