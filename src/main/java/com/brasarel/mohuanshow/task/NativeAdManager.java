/*
 * Keeps a per-code-id cache of native express ads and a per-code-id loading flag, shared through
 * one process-wide instance. loadExpressAd asks the SDK for up to three ads asynchronously, stores
 * them in the cache when they arrive and posts an event. getCachedAd looks at the first cached ad
 * and takeCachedAd removes it, and both start a reload when the list is empty. showExpressAd
 * attaches click, render and download listeners to an ad, puts it in a container once rendering
 * succeeds, and then asks for more ads for the same code id. The maps are plain HashMaps, and only
 * the two cache accessors are synchronized.
 */
package com.brasarel.mohuanshow.task;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.brasarel.mohuanshow.permission.dialer.base.ui.TToast;

import java.util.HashMap;
import java.util.List;

public class NativeAdManager {
    Context context;
    /**
     * Set by the first download-progress callback, so the "downloading" toast appears once for the
     * life of this manager, across every ad shown through it.
     */
    boolean downloadTipShown = false;
    /**
     * True for a code id while a request is in flight; a missing entry counts as not loading.
     */
    HashMap<String, Boolean> loadingFlags = new HashMap<>();
    /**
     * Built lazily on the first loadExpressAd call, from the context this manager holds.
     */
    private TTAdNative adNative;
    /**
     * Each successful load replaces the whole list for its code id rather than adding to it;
     * takeCachedAd removes ads from the front.
     */
    HashMap<String, List<TTNativeExpressAd>> expressAdCache = new HashMap<>();

    /**
     * Private, so instances come only from getInstance.
     */
    private NativeAdManager(Context context) {
        this.context = context;
    }

    private boolean isLoading(String codeId) {
        Boolean loading = loadingFlags.get(codeId);
        // get returns null for a code id never seen, and this check keeps that case from being
        // unboxed.
        return loading != null && loading;
    }


    private void setLoading(String codeId, boolean value) {
        loadingFlags.put(codeId, value);
    }

    /**
     * 用于加载广告
     *
     * @param force
     * @param codeId
     */
    public void loadExpressAd(final boolean force, final String codeId) {
        if (adNative == null)
            adNative = AdHelper.getAdManager().createAdNative(context);

        // A call for a code id that already has a request pending is dropped, so at most one
        // request per code id is in flight.
        if (isLoading(codeId)) return;

        setLoading(codeId, true);

        List<TTNativeExpressAd> expressAds = expressAdCache.get(codeId);
        // A request goes out when force is set or the list is missing or empty. Otherwise the flag
        // set just above is cleared and the cached ads stay as they are. Example: force=false with
        // two cached ads returns without a request.
        if (force || expressAds == null || expressAds.size() <= 0) {

        } else {
            //有缓存 而且不是强制加载
            setLoading(codeId, false);
            return;
        }

        // The express view width is three quarters of the screen width in integer math, e.g. 1080
        // gives 810; the height is fixed at 280.
        AdSlot mAdSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(CacheDirUtils.screenWidth * 3 / 4, 280f)
                .setImageAcceptedSize(640, 320)
                .setAdCount(3) //请求广告数量为1到3条
                .build();
        // The listener is called later, so loadExpressAd returns before the cache changes.
        adNative.loadNativeExpressAd(mAdSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("wxp", codeId + " Error：" + message);
                // Clearing the flag on error lets the next call try again.
                setLoading(codeId, false);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                setLoading(codeId, false);

                // An empty answer leaves any earlier list for this code id in place.
                if (ads == null || ads.isEmpty()) {
                    return;
                }

                // Subscribers are notified only after the list is stored, with an event holding 4
                // and the code id, so a handler that reads the cache finds the new ads.
                expressAdCache.put(codeId, ads);
                EventBusHelper.post(new GenericHolder<>(4, codeId));
            }
        });
    }


    private static NativeAdManager instance;


    /**
     * Creates the single instance on first use. The context passed on that first call is the one
     * kept for all later loads; contexts passed later are ignored.
     */
    public static NativeAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NativeAdManager.class) {
                instance = new NativeAdManager(context);
            }
        }
        return instance;
    }


    /**
     * Returns the first cached ad without removing it, or null. The first line starts a forced
     * load. While that request is pending, the later loadExpressAd calls below return at once, so
     * the list read here is what was cached before this call.
     */
    public synchronized TTNativeExpressAd getCachedAd(String codeId) {
        loadExpressAd(true, codeId);

        if (expressAdCache == null || expressAdCache.size() <= 0) {
            loadExpressAd(true, codeId);
        }

        List<TTNativeExpressAd> expressAds = expressAdCache.get(codeId);
        if (expressAds == null || expressAds.size() <= 0) {
            loadExpressAd(true, codeId);
            expressAds = expressAdCache.get(codeId);
        }


        if (expressAds != null && expressAds.size() > 0) {
            // Only a peek: the ad stays cached, so repeated calls return the same ad until
            // takeCachedAd removes it.
            return expressAds.get(0);
        } else {
            return null;
        }
    }

    /**
     * Removes and returns the first cached ad when result is -1, 5 or 3. Any other result returns
     * null and leaves the cache unchanged. If removing empties the list, a forced reload starts; a
     * missing or empty list also starts one and returns null. Example: two cached ads and result 5
     * return the first ad and leave one, with no reload.
     */
    public synchronized TTNativeExpressAd takeCachedAd(String codeId, int result) {
        List<TTNativeExpressAd> expressAds = expressAdCache.get(codeId);
        if (expressAds != null && expressAds.size() > 0) {
            if (result == -1) {
                TTNativeExpressAd ttNativeExpressAd = expressAds.get(0);
                expressAds.remove(ttNativeExpressAd);
                if (expressAds.size() == 0) {
                    loadExpressAd(true, codeId);
                }
                return ttNativeExpressAd;
            } else if (result == 5) {
                TTNativeExpressAd ttNativeExpressAd = expressAds.get(0);
                expressAds.remove(ttNativeExpressAd);
                if (expressAds.size() == 0) {
                    loadExpressAd(true, codeId);
                }
                return ttNativeExpressAd;
            } else if (result == 3) {
                TTNativeExpressAd ttNativeExpressAd = expressAds.get(0);
                expressAds.remove(ttNativeExpressAd);
                if (expressAds.size() == 0) {
                    loadExpressAd(true, codeId);
                }

                return ttNativeExpressAd;
            }
        } else {
            loadExpressAd(true, codeId);
        }
        return null;
    }

    /**
     * Does nothing if the ad has no express view or that view already has a parent, so an ad
     * already on screen is not added twice. The container is made visible at once, but the ad view
     * is added to it only in onRenderSuccess.
     */
    public void showExpressAd(final String expectedCodeId, final Activity activity, TTNativeExpressAd ad, final ViewGroup container, List<View> clickViews, List<View> creativeViews, final TTNativeAd.AdInteractionListener listener) {
        if (ad == null || ad.getExpressAdView() == null) return;
        if (ad.getExpressAdView().getParent() != null) return;
        // The click lists below pass the given views to the caller's listener, with null where the
        // ad argument would go.
        container.setVisibility(View.VISIBLE);
        // The given views act as the ad's click areas and report to the listener.
        if (clickViews != null) {
            for (View clickView : clickViews) {
                clickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onAdClicked(v, null);
                    }
                });
            }
        }
        if (creativeViews != null) {
            for (View creativeView : creativeViews) {
                creativeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onAdCreativeClick(v, null);
                    }
                });
            }
        }

        // Passes the SDK's click and show events on to the caller's listener, with null for the ad
        // argument.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (listener != null) listener.onAdClicked(view, null);
            }

            @Override
            public void onAdShow(View view, int type) {
                if (listener != null) listener.onAdShow(null);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

                Log.e("wxp", "render fail:" + (msg));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //在渲染成功回调时展示广告，提升体验
                container.removeAllViews();
                // Any earlier content is removed first, so the container holds just this ad view.
                container.addView(view);
            }
        });
        // Each download state is shown as a toast on the given activity. Only the active-download
        // toast is limited by downloadTipShown; the other toasts appear on every event.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!downloadTipShown) {
                    downloadTipShown = true;
                    TToast.showMessage(activity, "下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                TToast.showMessage(activity, "下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                TToast.showMessage(activity, "下载失败，点击重新下载");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                TToast.showMessage(activity, "点击安装");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                TToast.showMessage(activity, "安装完成，点击图片打开");
            }
        });
        // The outcome of render() comes back through onRenderSuccess or onRenderFail set above.
        ad.render();
        // Refills the cache of the code id this ad was shown for.
        loadExpressAd(false, expectedCodeId);
    }

}
