/*
 * Stand-in for Tencent XG push's vendor-channel helper (push service). It does nothing.
 */
package com.tencent.android.otherPush;

import android.content.Context;

public class StubAppUtils {

    public static void attachBaseContext(Context context) {
    }
}
