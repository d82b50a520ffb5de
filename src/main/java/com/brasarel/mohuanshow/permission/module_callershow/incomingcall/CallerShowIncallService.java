/*
 * Serves as the system's in-call service: each call the framework adds is registered with
 * CallManager, given one shared state callback, and shown as a foreground notification that opens
 * CallInActivity. State changes flow from CallStateCallback through CallManager.notifyStateChanged
 * into handleCallState. That method relabels the notification, starts a one-second duration timer
 * once the call is active, and removes the timer and notification on disconnect. The fields
 * phoneNumber and callSource are set in onCallAdded and read by every later notification refresh,
 * so they describe the last added call. Other code switches speaker and mute through sendAction,
 * whose intents reach onStartCommand.
 */
package com.brasarel.mohuanshow.permission.module_callershow.incomingcall;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallService;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.bean.Contact;
import com.brasarel.mohuanshow.manager.PhoneCallManager;
import com.brasarel.mohuanshow.permission.callershow.CallerShow;
import com.brasarel.mohuanshow.permission.callershow.call.CallManager;
import com.brasarel.mohuanshow.permission.prefs.PrefFacade;
import com.brasarel.mohuanshow.service.PhoneCallService;
import com.brasarel.mohuanshow.task.NotificationTitle;
import com.brasarel.mohuanshow.ui.activity.CallInActivity;
import com.brasarel.mohuanshow.utils.ContactReader;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@TargetApi(23)
@SuppressLint("OverrideAbstract")
public class CallerShowIncallService extends InCallService {

    /**
     * Non-null while the duration timer exists; startTimer subscribes only when it is null and
     * stopTimer resets it to null, so at most one timer is live.
     */
    private Subscription timerSubscription;
    /**
     * Scheme-specific part of the last added call's handle, e.g. "123" from "tel:123"; it keeps
     * its old value when a later call has no handle.
     */
    private String phoneNumber;
    /**
     * Either "fromRing" or "fromOutOrAnswer", used as an extra key set to true in the notification
     * intent; it keeps its old value when the handle is missing.
     */
    private String callSource;

    /**
     * Sends one of the actions onStartCommand understands ("speakerOn", "speakerOff", "muteOn",
     * "muteOff") to this service; below API 23 it does nothing, and from API 26 it goes through
     * startForegroundService.
     */
    public static void sendAction(String action){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            Intent intent = new Intent(CallerShow.getContext(), CallerShowIncallService.class);
            intent.setAction(action);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CallerShow.getContext().startForegroundService(intent);
            } else {
                CallerShow.getContext().startService(intent);
            }
        }
    }

    /**
     * The first tick comes one second after subscribing, and each tick refreshes the notification
     * with the elapsed time for callId on the main thread; a second call while a timer exists is
     * ignored, so the first call id is kept.
     */
    private void startTimer(final String callId) {
        if (timerSubscription == null) {
            timerSubscription = Observable.interval(1, TimeUnit.SECONDS)
                                          .observeOn(AndroidSchedulers.mainThread())
                                          .subscribe(new Action1<Long>() {
                                              @Override
                                              public void call(Long atLong) {
                                                  updateDuration(callId);
                                              }
                                          }, new Action1<Throwable>() {
                                              @Override
                                              public void call(Throwable throwable) {
                                                  // An error ends the interval and is only logged;
                                                  // timerSubscription stays non-null, so startTimer
                                                  // will not restart the timer until stopTimer clears
                                                  // it.
                                                  Log.e("CallerShowIncallService", "duration timer failed", throwable);
                                              }
                                          });
        }
    }

    /**
     * Bound to the looper of the thread that creates it, here the one running onCallAdded; it
     * calls stopSelf with the message's what as the start id.
     */
    private class StopHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // stopSelf(int) stops the service only if that id matches the most recent start id;
            // the only sender shown passes 1.
            CallerShowIncallService.this.stopSelf(msg.what);
        }
    };

    /**
     * One callback instance serves every call, so the same object is registered in onCallAdded and
     * unregistered in onCallRemoved.
     */
    private Call.Callback callStateCallback = new CallStateCallback();


    @SuppressLint("MissingPermission")
    @Override
    public void onCallAdded(Call call) {
        super.onCallAdded(call);
        // A call for which CallManager yields no id is ignored entirely: it gets no callback, no
        // tracking and no notification.
        final String callId = CallManager.getInstance().getCallId(call);
        if (TextUtils.isEmpty(callId)){
            return;
        }
        // Records whether another call could be added at the moment this call arrives.
        PrefFacade.putBoolean("can_hold", canAddCall());
        call.registerCallback(callStateCallback);
        CallManager.getInstance().addCall(call);
        // Makes the newest call the one PhoneCallManager exposes; onCallRemoved falls back to
        // CallManager's primary call.
        PhoneCallManager.call = call;

        // Stays null for any state other than ringing, connecting or selecting an account, e.g. a
        // call that is already active when added; such a call gets callSource "fromRing".
        PhoneCallService.CallType callType = null;
        if (call.getState() == Call.STATE_RINGING){
            callType = PhoneCallService.CallType.CALL_IN;
        }else if (call.getState() == Call.STATE_CONNECTING || call.getState() == Call.STATE_SELECT_PHONE_ACCOUNT){
            callType = PhoneCallService.CallType.CALL_OUT;
        }

        Call.Details details = call.getDetails();
        if (details != null) {
            Uri uri = details.getHandle();
            if (uri != null) {
                phoneNumber = uri.getSchemeSpecificPart();
                callSource = "fromRing";
                if (callType == PhoneCallService.CallType.CALL_OUT) {
                    callSource = "fromOutOrAnswer";
                }
            }
        }
        // An empty state makes the text just the contact name or number; this first call also puts
        // the service in the foreground.
        showNotification(CallManager.getInstance().getCallId(call), "");

        // Five seconds after each added call, stopSelf(1) is requested on the handler's thread.
        final StopHandler stopHandler = new StopHandler();
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    // An interrupt only cuts the wait short; the stop message is still sent.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                stopHandler.sendEmptyMessage(1);
            }
        }.start();
    }

    @Override
    public void onCallRemoved(Call call) {
        super.onCallRemoved(call);
        call.unregisterCallback(callStateCallback);
        CallManager.getInstance().removeCall(call);
        // The shared reference is replaced only when it pointed at the removed call, and
        // getPrimaryCall picks the successor.
        if (PhoneCallManager.call == call) {
            PhoneCallManager.call = CallManager.getInstance().getPrimaryCall();
        }
    }

    @Override
    public void onCanAddCallChanged(boolean canAddCall) {
        super.onCanAddCallChanged(canAddCall);
        // The preference is written only while CallManager tracks no calls.
        if(CallManager.getInstance().getCallCount() == 0){
            PrefFacade.putBoolean("add_call", canAddCall);
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also removes the notification posted by startForeground.
        stopForeground(true);
    }

    @Override
    public void onSilenceRinger() {
        super.onSilenceRinger();
        //手动静音
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null){
            Log.i("--------->","action: " + intent.getAction());
            // Speaker and mute are separate checks, but an intent has one action, so at most one
            // branch runs; any other action only reaches the default handling.
            if (TextUtils.equals(intent.getAction(),"speakerOn")){
                setAudioRoute(CallAudioState.ROUTE_SPEAKER);
            }else if (TextUtils.equals(intent.getAction(),"speakerOff")){
                setAudioRoute(CallAudioState.ROUTE_EARPIECE);
            }
            if (TextUtils.equals(intent.getAction(),"muteOn")){
                setMuted(true);
            }else if (TextUtils.equals(intent.getAction(),"muteOff")){
                setMuted(false);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @SuppressLint("ResourceType")
    private void showNotification(String callId, String state){
        //判断点击打开需要打开的activity
        Intent intentToOpen = new Intent(this, CallInActivity.class);
        // NEW_TASK is needed to start an activity from a service context.
        intentToOpen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The key is the callSource field, e.g. "fromRing" set to true for a ringing call; the
        // local of the same name declared below shadows the field only after this line.
        intentToOpen.putExtra(callSource,true);
        intentToOpen.putExtra("phoneNumber",phoneNumber);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every refresh reuse one PendingIntent and
        // overwrite its extras with the current values.
        PendingIntent pendingIntent = PendingIntent
                .getActivity(this, 0, intentToOpen, PendingIntent.FLAG_UPDATE_CURRENT);
        String callText = NotificationTitle.getTitle(this);
        // The displayed name starts as the raw number and is replaced when a contact matches.
        String callSource = phoneNumber;

        List<Contact> contacts = ContactReader.getContacts(CallerShowIncallService.this, 0);
        String trim = phoneNumber == null ? "" : phoneNumber.trim();
        String replace = trim.replaceAll(" ", "");
        // Spaces are stripped on both sides and matching is by containment, so "138 0000 1111"
        // matches a contact stored as "+86 13800001111"; the first match in list order wins.
        if (contacts != null && contacts.size() > 0 && !replace.isEmpty()){
            for (Contact contact : contacts) {
                String phoneNum = contact.getPhoneNum();
                String replaceAll = phoneNum.trim().replaceAll(" ", "");
                if (replaceAll.contains(replace)){
                    callSource = contact.getName();
                    break;
                }
            }
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created on each refresh, with the title text as its visible name.
            NotificationChannel notificationChannel = new NotificationChannel("call", callText, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);

            Notification.Builder builder = new Notification.Builder(this);
            // The content text is the name or number, followed by the state when there is one,
            // e.g. "Alice 02:05".
            notification = builder.setChannelId("call")
                    .setContentTitle(callText)
                    .setContentText(TextUtils.isEmpty(state) ? callSource : callSource + " " + state)
                    .setSmallIcon(R.mipmap.ic_logo)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .build();
        }else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            // Only this pre-API-26 builder marks the notification as ongoing.
            notification = builder.setContentTitle(callText)
                    .setContentText(TextUtils.isEmpty(state) ? callSource : callSource + " " + state)
                    .setSmallIcon(R.mipmap.ic_logo)
                    .setOngoing(true)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .build();
        }
        if (notification != null) {
            // The assignment replaces every flag the builder set, including the ongoing flag on
            // the pre-API-26 path, and leaves only FLAG_AUTO_CANCEL.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            // The fixed id 100 makes each refresh replace the same foreground notification rather
            // than add a new one.
            startForeground(100,notification);
        }
    }

    /**
     * Formats whole seconds as minutes:seconds, padding each part to two digits: 75 gives "01:15",
     * 605 gives "10:05" and 9 gives "00:09"; minutes past 99 just get wider, so 6000 gives
     * "100:00".
     */
    private String formatDuration(int duration) {
        if(duration >= 60) {
            long minus = duration / 60;
            long seconds = duration - (60 * minus);
           if (Long.compare(minus,10) < 0){
               if (seconds < 10){
                   return String.format(Locale.CHINA, "0%d:0%d", minus, seconds);
               }
               return String.format(Locale.CHINA, "0%d:%d", minus, seconds);
           }else {
               if (seconds < 10){
                   return String.format(Locale.CHINA, "%d:0%d", minus, seconds);
               }
               return String.format(Locale.CHINA, "%d:%d", minus, seconds);
           }
        } else {
            long seconds = duration;
            if (seconds < 10){
                return String.format(Locale.CHINA, "00:0%d", seconds);
            }
            return String.format(Locale.CHINA, "00:%d", seconds);
        }
    }

    private void updateDuration(String callId) {
        Call call = CallManager.getInstance().getCall(callId);
        // Elapsed time counts from the call's connect time; a call connected 125,000 ms ago gives
        // 125 seconds, shown as "02:05".
        long startTime = call.getDetails().getConnectTimeMillis();
        long currentTime = System.currentTimeMillis();
        // Integer division drops partial seconds, so 1,999 ms counts as 1.
        int duration =  (int) ((currentTime - startTime) / 1000);

        showNotification(callId, formatDuration(duration));
    }

    private void stopTimer() {
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
        // Cleared even after unsubscribing so that the next STATE_ACTIVE can start a fresh timer.
        timerSubscription = null;
    }

    class CallStateCallback extends Call.Callback {
        @Override
        public void onCallDestroyed(Call call) {
            // Nothing more is done here; the superclass callback runs.
            super.onCallDestroyed(call);
        }

        @Override
        public void onStateChanged(Call call, int state) {
            super.onStateChanged(call, state);
            Log.i("#########","arg5:" + state);
            // CallManager learns of the change before the notification is updated.
            CallManager.getInstance().notifyStateChanged(call, state);
            handleCallState(call, state);
        }
    }

    /**
     * States not listed here, such as holding, leave the notification and the timer as they are.
     */
    private void handleCallState(Call call, int state) {
        switch (state) {
            case Call.STATE_ACTIVE:
                // Does nothing if a timer already exists, e.g. when a held call becomes active
                // again.
                startTimer(CallManager.getInstance().getCallId(call));
                break;
            case Call.STATE_RINGING:
                // This label reads "incoming call"; the labels below read "connecting", "hanging
                // up" and "calling".
                showNotification(CallManager.getInstance().getCallId(call),"来电");
                break;
            case Call.STATE_CONNECTING:
                showNotification(CallManager.getInstance().getCallId(call),"正在连接");
                break;
            case Call.STATE_DISCONNECTING:
                // Stopping first means no later tick can overwrite the hang-up label with a
                // duration.
                stopTimer();
                showNotification(CallManager.getInstance().getCallId(call),"正在挂断");
                break;
            case Call.STATE_DIALING:
                showNotification(CallManager.getInstance().getCallId(call),"正在呼叫");
                break;
            case Call.STATE_DISCONNECTED:
                // Removes the foreground notification. The timer is stopped here too, in case no
                // DISCONNECTING state came first.
                stopTimer();
                stopForeground(true);
                break;
        }
    }
}
