/*
 * An empty NotificationListenerService subclass for API 18 and up; it overrides nothing, so every
 * callback keeps the base class behavior.
 */
package com.brasarel.mohuanshow.permission.module_callershow.incomingcall;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.service.notification.NotificationListenerService;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
@SuppressLint("OverrideAbstract")
public class CallNotiReceiverService
        extends NotificationListenerService {
}
