package com.brasarel.mohuanshow.permission.dialer.base.baseutil.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks off the main thread, on the pool of the given thread type.
 */
public class BackgroundExecutor {

    public enum ThreadType {
        IO,
        CALCULATION
    }

    private static final ExecutorService sIoExecutor = Executors.newCachedThreadPool();
    private static final ExecutorService sCalculationExecutor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task, ThreadType type) {
        if (type == ThreadType.IO) {
            sIoExecutor.execute(task);
        } else {
            sCalculationExecutor.execute(task);
        }
    }
}
