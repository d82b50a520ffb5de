/*
 * Wraps the TTAdSdk ad library: one-time SDK setup, loading and showing reward videos, interaction
 * ads and draw express feed ads, and the reward prompt dialog for non-VIP users. initAds must run
 * before any method that goes through getAdManager, because getAdManager throws otherwise. Reward
 * videos pass through the static rewardVideoAd. The load methods store the loaded ad there, and
 * the two show paths poll it on a Handler every 500 ms and show it once it is present. On close
 * they post the caller's event string to EventBus when it is non-empty. loadExpressFeedAd likewise
 * parks its result in the static expressAd, where callers can pick it up for renderExpressAd.
 */
package com.brasarel.mohuanshow.task;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.base.BaseApplication;
import com.brasarel.mohuanshow.utils.AdUtils;
import com.brasarel.mohuanshow.utils.CacheManager;
import com.brasarel.mohuanshow.utils.Constant;

import java.util.Hashtable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdHelper {
    /**
     * Set to true by initAdSdk right after TTAdSdk.init and checked by getAdManager on every call.
     */
    private static boolean sdkInitialized;
    /**
     * The one loaded reward video shared by the load and show methods. Each successful load
     * overwrites it, and the onAdClose listeners set it back to null.
     */
    private static TTRewardVideoAd rewardVideoAd;
    /**
     * Used as a set of keys whose interaction ad has already loaded and been shown; the value
     * stored is the key itself.
     */
    private static Hashtable<String,String> shownInteractionIds=new Hashtable<>();
    public static String settingSuccessEvent="event_setting_success";
    /**
     * First ad from the latest non-empty loadExpressFeedAd result. An empty or null result leaves
     * the previous ad in place.
     */
    public static TTNativeExpressAd expressAd;

    /**
     * Fails fast with a RuntimeException until initAds has run. Every load method except
     * showInteractionAd reaches the SDK through here.
     */
    public static TTAdManager getAdManager() {
        if (!sdkInitialized) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    /**
     * Builds the same reward slot as loadRewardVideo, but the callbacks are empty, so
     * rewardVideoAd is left unchanged by this request.
     */
    public static void preloadRewardVideo(Context context) {
        // The accepted image size comes from the screen size values held in CacheDirUtils, and the
        // user id comes from BaseApplication.getUserName().
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_CODE_ID") //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(CacheDirUtils.screenWidth, CacheDirUtils.screenHeight)
                .setRewardName("魔币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(BaseApplication.getUserName())//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1) //期望视频的播放方向
                .build();

        getAdManager().createAdNative(context).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            }

            @Override
            public void onRewardVideoCached() {

            }
        });
    }

    /**
     * The guard makes repeated initAds calls no-ops. The flag is set only after init and the
     * manager settings succeed, so getAdManager keeps throwing if init throws.
     */
    private static void initAdSdk(Context context) {
        if (!sdkInitialized) {
            TTAdSdk.init(context, buildAdConfig(context));
            TTAdSdk.getAdManager().setDirectDownloadNetworkType(4);
            TTAdSdk.getAdManager().tryShowInstallDialogWhenExit(context, null);
            sdkInitialized = true;
        }
    }

    /**
     * Instance method that goes through TTAdManagerFactory instead of getAdManager, so it does not
     * check sdkInitialized. The context is cast to Activity when the ad loads, so it must be an
     * Activity.
     */
    public void showInteractionAd(String id,String key,Context context) {
        if (!shownInteractionIds.containsKey(key)) {
            TTAdManagerFactory.getInstance(context).createAdNative(context).loadInteractionAd(new AdSlot.Builder()
                    .setCodeId(id)
                    .setImageAcceptedSize(600, 900)
                    .build(), new TTAdNative.InteractionAdListener() {
                @Override
                public void onError(int i, String s) {
                    Log.e("AdHelper","code: "+i+"  message: "+s+"  id: "+id);
                }

                @Override
                public void onInteractionAdLoad(TTInteractionAd ad) {
                    // The key is recorded only on a successful load, so later calls with the same
                    // key are skipped. A failed load records nothing, and the next call tries
                    // again.
                    shownInteractionIds.put(key,key);
                    ad.showInteractionAd((Activity) context);
                }
            });


        }

    }

    /**
     * Must be called before preloadRewardVideo, loadRewardVideo, loadExpressFeedAd or
     * loadAndShowRewardVideo.
     */
    public static void initAds(Context context) {
        initAdSdk(context);
    }

    /**
     * Asynchronous: the loaded ad replaces rewardVideoAd without an interaction listener.
     * showRewardVideo attaches that listener and shows the ad.
     */
    public static void loadRewardVideo(final Activity activity, String adId) {

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(CacheDirUtils.screenWidth, CacheDirUtils.screenHeight)
                .setRewardName("魔币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(BaseApplication.getUserName())//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1) //期望视频的播放方向
                .build();

        getAdManager().createAdNative(activity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("AdHelper", "showFullAd:" + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                rewardVideoAd=ad;
                Log.i("+++++++++++",  "广告加载完毕");

            }

            @Override
            public void onRewardVideoCached() {

            }
        });
    }

    /**
     * Must run on a thread with a Looper, because new Handler() binds to the calling thread.
     * Example: called at 0 ms with no ad loaded, and the load finishes at 800 ms. The tick at 1000
     * ms sees the ad with listenerSet false and calls this method again. That call attaches the
     * close listener, and its own first tick at 1500 ms shows the ad.
     */
    public static void showRewardVideo(final Activity activity, String event) {


        // Records whether this call attached the close listener below. A poll that starts without
        // a loaded ad must re-enter instead of showing an ad that has no listener.
        final boolean listenerSet = rewardVideoAd != null;
        final Handler handler = new Handler();
        // First check after 500 ms, then at most five more checks re-posted 500 ms apart on the
        // Handler's thread.
        handler.postDelayed(new Runnable() {
            int i = 0;
            @Override
            public void run() {
                // Waits up to five times for the reward video to be loaded, then shows it
                i++;
                if (i > 6) {
                    return;
                } else if (rewardVideoAd != null && !listenerSet) {
                    // The nested call starts its own poll, so this one returns instead of also
                    // showing the ad.
                    showRewardVideo(activity, event);
                    return;
                } else if (rewardVideoAd != null) {
                    rewardVideoAd.showRewardVideoAd(activity);
                    return;
                }
                // Nothing is loaded yet, so the same Runnable is re-posted to keep its counter.
                handler.postDelayed(this, 500);
            }
        }, 500);


        // The close listener is attached here if an ad is already loaded; otherwise the check
        // above calls this method again once it is.
        if(rewardVideoAd!=null){
            rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdVideoBarClick() {

                }

                @Override
                public void onAdClose() {
                    // For a non-empty event, posts the event string to EventBus and clears the
                    // shared ad, so the next show needs a fresh load. Neither happens when event
                    // is null or empty.
                    if(event!=null && !"".equals(event)) {
                        EventBus.getDefault().post(event);
                        rewardVideoAd=null;
                    }

                }

                @Override
                public void onVideoComplete() {
                }

                @Override
                public void onVideoError() {

                }

                @Override
                public void onRewardVerify(boolean b, int i, String s) {

                }

                @Override
                public void onSkippedVideo() {

                }
            });
        }



    }

    /**
     * Supplies the SDK configuration used by initAdSdk. The app name is read from the app_name
     * string resource of the given context.
     */
    private static TTAdConfig buildAdConfig(Context context) {

        return new TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .useTextureView(true) //使用TextureView播放视频
                .appName(context.getString(R.string.app_name))// 应用名称
                .titleBarTheme(1)// 落地页主题
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false) //调试模式
                .directDownloadNetworkType(4, 5, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程 true支持   false不支持
                .build();
    }

    /**
     * Requests up to three draw express ads and keeps only the first in expressAd. The rest of the
     * list is dropped.
     */
    public static void loadExpressFeedAd(Activity activity, String adId) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_DRAW_CODE_ID") //广告位id
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(CacheDirUtils.screenWidth, CacheDirUtils.screenHeight) //期望模板广告view的size
                .setImageAcceptedSize(1080, 1920)
                .setAdCount(3) //请求广告数量
                .build();
        getAdManager().createAdNative(activity).loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("AdHelper", "loadDrawFeedAd:" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                expressAd=ads.get(0);
            }

        });

    }

    /**
     * The ad view reaches the container only in onRenderSuccess, where it replaces all existing
     * children. A failed render leaves the container untouched.
     */
    public static void renderExpressAd(TTNativeExpressAd ad, final ViewGroup container) {

        ad.render();//调用render方法进行渲染
        ad.setCanInterruptVideoPlay(true);

        // 设置广告互动监听回调
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {  //广告被点击
            }

            @Override
            public void onAdShow(View view, int type) { //广告展示

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                container.removeAllViews();
                container.addView(view);
            }
        });
        // Download listener only for download-type ads
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {


            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {


            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }
        });

    }

    /**
     * Unlike loadRewardVideo, the close listener is attached as soon as the ad loads, so the poll
     * below only has to show it. On close, the shared ad is cleared before the event is posted,
     * whatever the event value.
     */
    public static void loadAndShowRewardVideo(final Activity activity, String adId, String event) {

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(CacheDirUtils.screenWidth, CacheDirUtils.screenHeight)
                .setRewardName("魔币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(BaseApplication.getUserName())//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1) //期望视频的播放方向
                .build();

        getAdManager().createAdNative(activity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("AdHelper", "showFullAd:" + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                rewardVideoAd=ad;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        rewardVideoAd=null;
                        if (event != null && !"".equals(event)) {
                            EventBus.getDefault().post(event);
                        }
                    }

                    @Override
                    public void onVideoComplete() {


                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s) {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });

            }

            @Override
            public void onRewardVideoCached() {

            }
        });


        // Same polling as showRewardVideo: first check after 500 ms, then up to five more checks
        // re-posted 500 ms apart.
        final Handler handler = new Handler();
        // Example: if the load completes at 1200 ms, the third tick at 1500 ms finds rewardVideoAd
        // set and shows it. After the sixth tick (about 3 s) polling stops, and nothing is shown.
        handler.postDelayed(new Runnable() {
            int i = 0;
            @Override
            public void run() {
                // Waits up to five times for the reward video to be loaded, then shows it
                i++;
                if (i > 6) {
                    return;
                } else if (rewardVideoAd != null) {
                    rewardVideoAd.showRewardVideoAd(activity);
                    return;
                }
                handler.postDelayed(this, 500);
            }
        }, 500);


    }

    public static void releaseAds() {


    }

    public static void emptyAdStub(Context context, String event) {

    }

    /**
     * Does nothing for VIP users, or when Constant.adType is neither TrialAd nor HasAd. TrialAd
     * shows the prompt only when AdUtils.isUnlockExpired() is true. HasAd always shows the prompt.
     */
    public static void showRewardDialog(final Activity activity, String title, String desc, String checkText, final String event) {
        if (!Constant.isVipUser) {
            if (Constant.adType == Constant.AdType.TrialAd) {
                if (AdUtils.isUnlockExpired()) {
                    final RewardMoneyDialog dialog = new RewardMoneyDialog(activity);
                    dialog.setDialogTitle("还差一步")
                            .setRewardDesc("观看视频即可设置完成")
                            .setConfirmText("忽略")
                            .setCheckEnabled(false).setSingleButton(true)
                            .setCloseListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // The ignore path stores the current time and starts another
                                    // reward load.
                                    CacheManager.getInstance().putLong(Constant.unlockTimeKey, System.currentTimeMillis());
                                    AdHelper.loadRewardVideo(activity, "YOUR_REWARD_CODE_ID");

                                }
                            }).show();
                    // Starts loading while the dialog is visible.
                    loadRewardVideo(activity, "YOUR_REWARD_CODE_ID");
                }

            } else if (Constant.adType == Constant.AdType.HasAd) {
                RewardMoneyDialog dialog = new RewardMoneyDialog(activity);
                dialog
                        .setDialogTitle(title)
                        .setSingleButton(true)
                        .setCheckEnabled(false)
                        .setRewardDesc(desc)
                        .setCheckText(checkText)
                        .setShowClose(false)
                        .setCancelCallback(new RewardMoneyDialog.CancelCallback() {
                            @Override
                            public void onCancel() {
                                // Passes the event through, so the close listener attached in
                                // showRewardVideo can post it to EventBus after the video.
                                AdHelper.showRewardVideo(activity, event);
                            }
                        })
                        .show();
                // Loading starts as soon as the dialog appears, so the ad may be ready by the time
                // the user confirms. showRewardVideo still polls for about 3 s if it is not.
                loadRewardVideo(activity, "YOUR_REWARD_CODE_ID");
            }
        }


    }
}
