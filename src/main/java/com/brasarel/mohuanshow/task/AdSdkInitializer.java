/*
 * Prepares the ad SDK when constructed: it fetches the shared ad manager from AdHelper, asks for
 * permissions if the context needs them, and builds a native ad loader ahead of use.
 */
package com.brasarel.mohuanshow.task;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;

public class AdSdkInitializer {

        public AdSdkInitializer(Context context, String appId, InitCallback callback) {
            TTAdManager ttAdManager = AdHelper.getAdManager();

            // 请求权限（如果是 Activity 可传入）
            AdHelper.getAdManager().requestPermissionIfNecessary(context);

            // 提前构建 adNative
            ttAdManager.createAdNative(context);
        }



        public interface InitCallback {

        }


    }
