/*
 * Shows a splash ad in a container and returns to the main flow when the ad ends, fails or takes
 * too long. setupLayout starts two timers at once: a handler message due after timeoutMillis, and
 * the SDK load with the same timeout. Whichever finishes first calls returnToMain. Every SDK
 * callback sets adLoaded, which makes the later handler message do nothing. release empties the
 * container.
 */
package com.brasarel.mohuanshow.task;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

public class SplashTask extends BaseTask implements WeakHandler.MessageListener {
    /**
     * Set by each SDK load callback; onMessage checks it so the handler timeout has no effect once
     * the SDK has answered.
     */
    private boolean adLoaded;
    /**
     * Calls back into this task through the MessageListener interface and delivers message 1 to
     * onMessage after the timeout.
     */
    private final WeakHandler timeoutHandler = new WeakHandler(this);
    /**
     * Public so callers can change it before setupLayout. It sets both the handler delay and the
     * SDK load timeout.
     */
    public int timeoutMillis = 2000;
    private TTAdNative splashAdNative;
    private RelativeLayout container;

    public SplashTask(Activity activity) {
        super(activity);
    }

    @Override
    protected void returnToMain() {
        super.returnToMain();
    }



    @Override
    public void setupLayout(RelativeLayout container) {
        this.container = container;
        splashAdNative = AdHelper.getAdManager().createAdNative(activity);
        AdHelper.getAdManager().requestPermissionIfNecessary(activity);

        // Backstop: if no SDK callback has set adLoaded within timeoutMillis, onMessage returns to
        // main.
        timeoutHandler.sendEmptyMessageDelayed(1, timeoutMillis);

        // Asks for a splash image at the full screen size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(CacheDirUtils.screenWidth, CacheDirUtils.screenHeight)
                .build();

        splashAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                adLoaded = true;
                returnToMain();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                adLoaded = true;
                timeoutHandler.removeCallbacksAndMessages(null); // 防止超时触发

                if (ttSplashAd == null) {
                    returnToMain();
                    return;
                }

                // The splash view replaces anything already in the container. After that, skipping
                // or the end of the countdown returns to main.
                View adView = ttSplashAd.getSplashView();
                container.removeAllViews();
                container.addView(adView);

                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) { }

                    @Override
                    public void onAdShow(View view, int type) { }

                    @Override
                    public void onAdSkip() {
                        returnToMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        returnToMain();
                    }
                });
            }

            @MainThread
            @Override
            public void onTimeout() {
                adLoaded = true;
                returnToMain();
            }
        }, timeoutMillis); // SDK 内部超时 + Handler 辅助触发
    }


    @Override
    public void release() {
        // Must follow setupLayout, which is the only place container is set.
        container.removeAllViews();
    }



    @Override
    public void onMessage(Message msg) {
        // Only message 1 acts, and only while no SDK callback has arrived.
        if (msg.what == 1 && !adLoaded) {
            returnToMain();
        }
    }
}
