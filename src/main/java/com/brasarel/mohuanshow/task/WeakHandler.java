package com.brasarel.mohuanshow.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that hands its messages to a listener it holds weakly, so it keeps no
 * activity alive.
 */
public class WeakHandler extends Handler {
    public interface MessageListener {
        void onMessage(@NonNull Message msg);
    }

    private final WeakReference<MessageListener> listener;

    public WeakHandler(MessageListener listener) {
        super(Looper.getMainLooper());
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        MessageListener l = listener.get();
        if (l != null) {
            l.onMessage(msg);
        }
    }
}
