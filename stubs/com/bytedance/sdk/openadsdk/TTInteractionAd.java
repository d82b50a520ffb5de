/*
 * Stand-in for the Pangle (ByteDance) ad SDK, an ad service. No ad is ever served: every load
 * answers onError with "no fill", so no reward is granted and the app's ad gates stay in force.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTInteractionAd {

    void showInteractionAd(Activity activity);
}
