/*
 * Stand-in for the MobSDK (MobTech sign-in and share service) entry point. Its init calls do
 * nothing: no service is reached from this build.
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }

    public static void init(Context context, String appKey, String appSecret) {
    }
}
