/*
 * Stand-in for okserver's ExecutorWithListener (com.lzy.okserver.task); not the real library. A
 * thread pool that tells its OnAllTaskEndListeners, on the main thread, when no task is queued or
 * running any more.
 */
package com.lzy.okserver.task;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ExecutorWithListener extends ThreadPoolExecutor {

    private final AtomicInteger unfinished = new AtomicInteger();
    private final List<OnAllTaskEndListener> listeners = new CopyOnWriteArrayList<>();

    public ExecutorWithListener(int poolSize) {
        super(poolSize, poolSize, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), r -> {
            Thread thread = new Thread(r, "upload");
            thread.setDaemon(true);
            return thread;
        });
    }

    @Override
    public void execute(Runnable command) {
        unfinished.incrementAndGet();
        super.execute(command);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        if (unfinished.decrementAndGet() == 0) {
            // Posted after the task's own callbacks; a task added by them meanwhile defers the end.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (unfinished.get() == 0) {
                    for (OnAllTaskEndListener listener : listeners) {
                        listener.onAllTaskEnd();
                    }
                }
            });
        }
    }

    public void addOnAllTaskEndListener(OnAllTaskEndListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnAllTaskEndListener(OnAllTaskEndListener listener) {
        listeners.remove(listener);
    }

    public interface OnAllTaskEndListener {
        void onAllTaskEnd();
    }
}
