package com.brasarel.mohuanshow.task;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.brasarel.mohuanshow.R;

import java.util.HashMap;

/**
 * Shares the app's invite link to a ShareSDK platform (WeChat, Moments or QQ).
 */
public class ShareUtils {
    public static void shareApp(final Activity activity, String platformName, String url) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(activity.getString(R.string.app_name));
        params.setText(activity.getString(R.string.share_downtips));
        params.setUrl(url);
        params.setTitleUrl(url);
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                toast(activity, "分享成功");
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                toast(activity, "分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                toast(activity, "取消分享");
            }
        });
        platform.share(params);
    }

    private static void toast(final Activity activity, final String text) {
        UiThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MessageHelper.showToast(activity, text);
            }
        });
    }
}
