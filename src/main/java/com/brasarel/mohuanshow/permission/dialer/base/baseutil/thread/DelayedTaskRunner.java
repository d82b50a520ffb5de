package com.brasarel.mohuanshow.permission.dialer.base.baseutil.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs tasks on the main thread after a delay. A task posted with a key can be cancelled by that
 * key; posting again under the same key replaces the earlier task.
 */
public class DelayedTaskRunner {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static final Map<String, Runnable> sKeyedTasks = new HashMap<>();

    public static void postDelayed(Runnable task, long delayMillis) {
        sHandler.postDelayed(task, delayMillis);
    }

    public static void postWithKey(final String key, final Runnable task, long delayMillis) {
        cancel(key);
        Runnable wrapper = new Runnable() {
            @Override
            public void run() {
                synchronized (sKeyedTasks) {
                    if (sKeyedTasks.get(key) == this) {
                        sKeyedTasks.remove(key);
                    }
                }
                task.run();
            }
        };
        synchronized (sKeyedTasks) {
            sKeyedTasks.put(key, wrapper);
        }
        sHandler.postDelayed(wrapper, delayMillis);
    }

    public static void cancel(String key) {
        Runnable task;
        synchronized (sKeyedTasks) {
            task = sKeyedTasks.remove(key);
        }
        if (task != null) {
            sHandler.removeCallbacks(task);
        }
    }
}
