/*
 * Stand-in for Tencent XG push's manager (push service). No service is reached: registering
 * answers its callback with success and a local token; unregistering has nothing to undo.
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {

    public static void registerPush(Context context, XGIOperateCallback callback) {
        if (callback != null) {
            callback.onSuccess("local-" + context.getPackageName(), 0);
        }
    }

    public static void unregisterPush(Context context) {
    }
}
