/*
 * Answers or ends the current phone call by trying a chain of mechanisms in order. answerCall and
 * endCall first defer to CallManager when it tracks a call. Otherwise answerCall picks an entry
 * point by API level, and each step falls back on failure: TelecomManager acceptRingingCall, then
 * a media-session key event, then an AudioManager key dispatch or ordered media-button broadcasts.
 * The pre-21 route goes through the hidden telephony interface and then the shell input command.
 * Every path needs CallerShow to supply a context.
 */
package com.brasarel.mohuanshow.permission.device;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.Build;
import android.os.IBinder;
import android.telecom.TelecomManager;
import android.util.Log;
import android.view.KeyEvent;

import com.brasarel.mohuanshow.permission.callershow.CallerShow;
import com.brasarel.mohuanshow.permission.callershow.call.CallManager;
import com.brasarel.mohuanshow.permission.module_callershow.incomingcall.CallNotiReceiverService;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class CallHelper {

    /**
     * 通过 shell 命令发送 HEADSETHOOK 按键，失败时改用广播
     */
    public static void sendHeadsetHookByShell() {
        // Falls back only when exec itself throws IOException. The started process is not waited
        // on, so a command that runs but has no effect goes unnoticed.
        try {
            String keyCommand = "input keyevent " +
                    Integer.toString(KeyEvent.KEYCODE_HEADSETHOOK);
            Runtime.getRuntime().exec(keyCommand);
            return;
        } catch (IOException e1) {
        }

        sendHeadsetHookBroadcast();
    }

    /**
     * 接电话通过电话管理器
     */
    private static void answerCallViaTelephonyService() {
        try {
            // Looks up the telephony binder through the hidden ServiceManager by reflection and
            // calls answerRingingCall on it. Any failure, including a missing class or method or a
            // permission error, drops to the shell key command.
            com.android.internal.telephony.ITelephony telecomservice = com.android.internal.telephony.ITelephony.Stub
                    .asInterface((IBinder) Class.forName("android.os.ServiceManager")
                            .getMethod("getService", String.class)
                            .invoke(null, Context.TELEPHONY_SERVICE));
            com.android.internal.telephony.ITelephony.class.getMethod("answerRingingCall").invoke(telecomservice);
        } catch (Exception e) {
            Log.e("TelephonyManager", "for version 4.1 or larger");
            sendHeadsetHookByShell();
        }
    }

    /**
     * 接听电话
     */
    public static void answerCall() {
        // Reads the primary call from CallManager and answers it by its id; the platform routes
        // below run only when CallManager reports no calls.
        if (CallManager.getInstance().hasCalls()) {
            // 如果call管理器中有通话，接听第一个
            CallManager.getInstance().answerCall(CallManager.getInstance().getCallId(CallManager.getInstance().getPrimaryCall()));
        } else {
            int sdkInt = Build.VERSION.SDK_INT;
            // An SDK above 25 means API 26 or later, where acceptRingingCall is called by
            // reflection. Each of the four reflection exceptions falls back to the media-session
            // route; other runtime exceptions are not caught here.
            if (sdkInt > 25) {
                // Api 版本 >= 26
                TelecomManager telecomManager = (TelecomManager) CallerShow.getContext()
                        .getSystemService(Context.TELECOM_SERVICE);
                try {
                    Method acceptRingingCall = Class.forName("android.telecom.TelecomManager").
                            getMethod("acceptRingingCall");
                    acceptRingingCall.invoke(telecomManager);
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    answerCallViaMediaSession();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    answerCallViaMediaSession();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    answerCallViaMediaSession();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    answerCallViaMediaSession();
                }
            } else if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
                // Api 版本 >=21
                answerCallViaMediaSession();
            } else {
                // Api 版本 < 21
                answerCallViaTelephonyService();
            }
        }
    }

    /**
     * 通过媒体会话发送 HEADSETHOOK 接听电话
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("WrongConstant")
    private static void answerCallViaMediaSession() {

        // getActiveSessions throws SecurityException unless the given component is an enabled
        // notification listener, and in that case the broadcast route is used instead. Only the
        // first session owned by the telecom package gets the down and up events. If no such
        // session is active, nothing is sent and no fallback runs.
        try {
            // 获取当前的会话
            MediaSessionManager mediaSessionManager = (MediaSessionManager) CallerShow.getContext()
                    .getApplicationContext().getSystemService(Context.MEDIA_SESSION_SERVICE);
            List<MediaController> mediaControllers = mediaSessionManager
                    .getActiveSessions(new ComponentName(CallerShow.getContext()
                            .getApplicationContext(), CallNotiReceiverService.class));
            // 向电话服务的会话发送按键事件
            for (MediaController m : mediaControllers) {
                if ("com.android.server.telecom".equals(m.getPackageName())) {
                    m.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                            KeyEvent.KEYCODE_HEADSETHOOK));
                    m.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_UP,
                            KeyEvent.KEYCODE_HEADSETHOOK));
                    break;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            sendHeadsetHookBroadcast();
        }
    }

    /**
     * 接电话，发送 HEADSETHOOK
     */
    public static void sendHeadsetHookBroadcast() {
        // On API 19 and later the down and up events are dispatched through AudioManager; below 19
        // this block does nothing. Only an exception from that dispatch leads to the pair of
        // ordered MEDIA_BUTTON broadcasts. These reach only receivers holding CALL_PRIVILEGED,
        // with down sent before up.
        try {
            KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
            KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
            if (Build.VERSION.SDK_INT >= 19) {
                AudioManager audioManager = (AudioManager) CallerShow.getContext()
                        .getSystemService(Context.AUDIO_SERVICE);
                audioManager.dispatchMediaKeyEvent(downEvent);
                audioManager.dispatchMediaKeyEvent(upEvent);
            }
        } catch (Exception e) {
            Intent headSetDown = new Intent(Intent.ACTION_MEDIA_BUTTON);
            headSetDown.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_HEADSETHOOK));
            CallerShow.getContext().sendOrderedBroadcast(headSetDown, "android.permission.CALL_PRIVILEGED");

            Intent headSetUp = new Intent(Intent.ACTION_MEDIA_BUTTON);
            headSetUp.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP,
                    KeyEvent.KEYCODE_HEADSETHOOK));
            CallerShow.getContext().sendOrderedBroadcast(headSetUp, "android.permission.CALL_PRIVILEGED");
        }
    }

    /**
     * 挂断电话
     */
    public static void endCall() {
        // Mirrors answerCall: CallManager's primary call is hung up when present. Otherwise the
        // hidden telephony endCall is invoked by reflection, and a failure there is only printed,
        // with no further fallback.
        if (CallManager.getInstance().hasCalls()) {
            // 如果call管理器中有通话，挂断第一个
            CallManager.getInstance().hangUp(CallManager.getInstance().getCallId(CallManager.getInstance().getPrimaryCall()));
        } else {
            try {
                com.android.internal.telephony.ITelephony telecomservice = com.android.internal.telephony.ITelephony.Stub
                        .asInterface((IBinder) Class.forName("android.os.ServiceManager")
                                .getMethod("getService", String.class)
                                .invoke(null, Context.TELEPHONY_SERVICE));
                com.android.internal.telephony.ITelephony.class.getMethod("endCall").invoke(telecomservice);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
