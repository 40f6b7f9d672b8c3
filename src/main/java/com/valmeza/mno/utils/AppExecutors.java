/*
 * Process-wide pair of executors. One is a single background thread that runs queued tasks one at
 * a time in the order given; the other posts each task to the main looper. Because the thread is
 * single, an empty task that is submitted and awaited finishes only after the tasks queued before
 * it.
 */
package com.valmeza.mno.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * One per process: a background scheduler, and the main thread.
 */
public class AppExecutors {

    private static final AppExecutors instance = new AppExecutors();
    private final ScheduledExecutorService schedule = Executors.newSingleThreadScheduledExecutor();
    private final Executor mainThread = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    public static AppExecutors getInstance() {
        return instance;
    }

    public ScheduledExecutorService schedule() {
        return schedule;
    }

    public Executor mainThread() {
        return mainThread;
    }
}
