/*
 * Replacement for the Tencent X5 (TBS) browser kernel: a small WebView layer that hands every
 * call on to the platform's android.webkit, so pages really load in the system WebView.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    /**
     * Nothing to download or load: the system WebView is ready, and it is no X5 core.
     */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
