/*
 * Runs as a foreground service that watches the telephony call state and opens the call screen on
 * changes. onCreate posts the foreground notification first and then registers the listener;
 * onDestroy unregisters it with LISTEN_NONE. Ringing opens the screen in incoming mode with the
 * incoming number, off-hook opens it in the answered-or-outgoing mode, and idle does nothing.
 */
package com.brasarel.mohuanshow.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.ui.activity.MainActivity;
import com.brasarel.mohuanshow.utils.CallLauncher;

public class PhoneListenerService extends Service {

    /**
     * Its callbacks run on the looper of the thread that created it, which here is the main thread
     * via onCreate.
     */
    public class CallStateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            Log.i("+++++++++++", "PhoneListenerService state:" + state);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    // The number is passed on exactly as the telephony framework supplied it, with
                    // no check for empty values.
                    CallLauncher.startCallScreen(PhoneListenerService.this, incomingNumber, "fromRing");
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    CallLauncher.startCallScreen(PhoneListenerService.this, incomingNumber, "fromOutOrAnswer");
                    break;
            }
        }

        @Override
        public void onServiceStateChanged(ServiceState serviceState) {
            super.onServiceStateChanged(serviceState);
        }
    }

    /**
     * Non-null only while registered; onDestroy needs this same object to unregister.
     */
    private CallStateListener phoneListener;

    /* 开启电话监听服务 */
    private void listenPhoneState() {
        // 取得相关系统服务
        phoneListener = new CallStateListener();
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Only call-state changes are requested, so this registration does not trigger
        // onServiceStateChanged.
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void showForegroundNotification() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Tapping the notification opens MainActivity in a new task; FLAG_UPDATE_CURRENT refreshes
        // the extras of a matching PendingIntent that already exists.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        final Notification notification;
        // From API 26 every notification needs a channel; the "boot" channel is created with low
        // importance before the notification is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = null;
            String CHANNEL_ID = "boot";
            mChannel = new NotificationChannel(CHANNEL_ID, "魔幻壁纸", NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(mChannel);
            notification = new Notification.Builder(this).setChannelId(CHANNEL_ID)
                    .setContentTitle("魔幻壁纸").setContentText("")
                    .setSmallIcon(R.mipmap.ic_logo).setContentIntent(pendingIntent)
                    .setAutoCancel(true).build();
        } else {
            notification = new NotificationCompat.Builder(this).setContentTitle("魔幻壁纸")
                    .setContentText("").setSmallIcon(R.mipmap.ic_logo).setOngoing(true)
                    .setContentIntent(pendingIntent).setAutoCancel(true).build();
        }
        if (notification != null) {
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // Notification id 100 keeps the service in the foreground, which a service started
            // with startForegroundService on API 26 and up must do soon after it starts.
            startForeground(100, notification);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        showForegroundNotification();
        listenPhoneState();
    }

    @Override
    public void onDestroy() {
        if (phoneListener != null) {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // LISTEN_NONE with the same listener object stops its callbacks; clearing the field
            // keeps a second onDestroy from unregistering again.
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
            phoneListener = null;
        }
        super.onDestroy();
    }
}
