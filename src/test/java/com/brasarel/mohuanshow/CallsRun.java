package com.brasarel.mohuanshow;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallService;
import android.telecom.ParcelableCall;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.internal.telecom.IInCallAdapter;
import com.android.internal.telecom.IInCallService;
import com.brasarel.mohuanshow.bean.VedioInfo;
import com.brasarel.mohuanshow.utils.CacheManager;
import com.brasarel.mohuanshow.utils.Constant;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * From the app's start (not a test, see UserRun): the person sets a call show for a
 * contact; then the phone rings. This run plays the phone: telecom binds the app's in-call
 * service as it binds a default dialer's (the one with IN_CALL_SERVICE_UI) and drives it through
 * its binder, the telephony state reaches the app's phone-state listener, and the contacts
 * provider holds 张三 (13800138000) with a photo.
 */
public class CallsRun extends UserRun {

    private static final String CONTACT = "13800138000";
    private static final String STRANGER = "02088886666";

    private Application app;
    private IInCallService telecom;
    private ServiceController<? extends InCallService> inCall;
    /** What the app asked telecom to do. */
    private final List<String> asked = new ArrayList<>();
    private TelephonyManager telephony;

    @Test
    public void calls() throws Exception {
        // A Huawei phone (its system manager and floating-window list), whose permission guide
        // runs to the end; on a phone of no known maker it stops after its first row.
        ShadowBuild.setManufacturer("HUAWEI");
        ShadowBuild.setModel("HUAWEI MHA-AL00");
        PermissionRun.install("com.huawei.systemmanager", "5.0.1");
        PermissionRun.page("com.huawei.systemmanager", "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity", null);
        Intent launch = install();
        app = RuntimeEnvironment.getApplication();
        Robolectric.buildContentProvider(CallsTest.ContactsProvider.class).create(ContactsContract.AUTHORITY);
        telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        List<Activity> open = walk(launch);
        Activity main = open.get(open.size() - 1);

        System.out.println("== Job: set a call show for 张三 (video detail, its call-show button)");
        setCallShow(main);

        System.out.println("== Job: the person turns on 来电闪光 (settings tab, 选择来电秀)");
        selectTab(main, 3);
        click(visibleRoot(main), "lay_call_show");
        settle();
        Activity selected = open(next(main));
        click(selected.getWindow().getDecorView(), "open_light");
        selected.finish();
        selectTab(main, 0);
        // The phone's back camera has a flash.
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadowBack = Shadow.extract(back);
        shadowBack.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowBack.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        ShadowCameraManager shadowCameras = Shadow.extract(cameras);
        shadowCameras.addCamera("0", back);

        System.out.println("== Job: the person makes the app the default dialer (system dialog)");
        becomeDefaultDialer();

        System.out.println("== Job: the phone-state listener the app started");
        Service listener = startedService("PhoneListenerService");

        System.out.println("== Job: 张三 calls");
        bindInCallService();
        ring("TC@1", CONTACT);
        CallInActivityScreen screen = callScreen();
        if (screen != null) {
            boolean blinked = false;
            for (int i = 0; i < 10 && !blinked; i++) {
                blinked = shadowCameras.getTorchMode("0");
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            }
            System.out.println("   the torch blinks while it rings: " + blinked);
            useCallScreen(screen.activity, "TC@1");
        }

        System.out.println("== Job: a stranger calls (no call show of their own)");
        ring("TC@2", STRANGER);
        screen = callScreen();
        if (screen != null) {
            View root = screen.activity.getWindow().getDecorView();
            click(root, "phone_cancel");
            settle();
            System.out.println("   telecom was asked: " + asked + "; screen closed: " + screen.activity.isFinishing());
            asked.clear();
        }

        System.out.println("== Job: an outgoing call (dialled in the phone's dialer)");
        telecom.addCall(parcel("TC@3", STRANGER, Call.STATE_CONNECTING));
        telephony(TelephonyManager.CALL_STATE_OFFHOOK, STRANGER);
        screen = callScreen();
        if (screen != null) {
            update("TC@3", STRANGER, Call.STATE_ACTIVE);
            show(screen.activity);
            click(screen.activity.getWindow().getDecorView(), "phone_cancel");
            settle();
            System.out.println("   telecom was asked: " + asked + "; screen closed: " + screen.activity.isFinishing());
        }
        System.out.println("   in-call notification: " + notification(inCall.get()));
        if (listener == null) {
            System.out.println("BROKEN: no phone-state listener");
        }
        close(open);
    }

    /** The vivo path: an iQOO security centre is installed, so the call screen is an overlay. */
    @Test
    public void vivo() throws Exception {
        ShadowBuild.setManufacturer("vivo");
        ShadowBuild.setBrand("vivo");
        ShadowBuild.setModel("vivo X9");
        PackageInfo iqoo = new PackageInfo();
        iqoo.packageName = "com.iqoo.secure";
        iqoo.versionName = "4.4.0.1";
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application.getPackageManager()).installPackage(iqoo);
        Intent launch = install();
        app = application;
        Robolectric.buildContentProvider(CallsTest.ContactsProvider.class).create(ContactsContract.AUTHORITY);
        telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        List<Activity> open = walk(launch);
        VedioInfo info = new VedioInfo();
        info.setLocalPath(new File(Constant.downloadDir, "contact.mp4").getPath());
        CacheManager.getInstance().putObject(CONTACT, info);
        System.out.println("   (the set-video job's cache entry for " + CONTACT + ")");
        becomeDefaultDialer();
        startedService("PhoneListenerService");
        bindInCallService();
        ring("TC@1", CONTACT);
        Intent activity = next(open.get(open.size() - 1));
        System.out.println("   call screen activity started: " + (activity == null ? "none" : activity.getComponent()));
        Service overlay = startedService("FloatService");
        if (overlay == null) {
            System.out.println("BROKEN: no overlay service on vivo");
        } else {
            WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
            List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
            View screen = views.get(views.size() - 1);
            System.out.println("== Overlay window");
            printVisible(screen);
            PlayerView video = screen.findViewById(R.id.videoView);
            System.out.println("   plays: " + (video.getPlayer() == null ? "nothing"
                    : video.getPlayer().getCurrentMediaItem().playbackProperties.uri));
            click(screen, "accept");
            settle();
            System.out.println("   telecom was asked: " + asked + "; in-call controls shown: "
                    + (screen.findViewById(R.id.lay_call_do).getVisibility() == View.VISIBLE));
            click(screen, "phone_cancel");
            settle();
            if (shadowOf(overlay).isStoppedBySelf()) {
                // The service stopped itself: the system destroys it.
                lastService.destroy();
                settle();
            }
            System.out.println("   telecom was asked: " + asked + "; service stopped itself: " + shadowOf(overlay).isStoppedBySelf() + "; overlay removed: "
                    + !((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().contains(screen));
        }
        close(open);
    }

    /** From the videos tab: a video, its call-show button, the dialog, the contacts. */
    private void setCallShow(Activity main) throws Exception {
        click(visibleRoot(main), "recyclerview");
        settle();
        Activity detail = open(next(main));
        if (detail == null) {
            System.out.println("STOPPED: no video detail");
            return;
        }
        waitFor(() -> detail.findViewById(R.id.set_ring) != null, "the video page");
        click(visibleRoot(detail), "set_ring");
        settle();
        Dialog dialog = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof com.brasarel.mohuanshow.view.dialog.SettingCallingDialog) {
                dialog = d;
            }
        }
        if (dialog == null) {
            System.out.println("STOPPED: no call-show dialog");
            return;
        }
        View root = dialog.getWindow().getDecorView();
        printVisible(root);
        click(root, "textSetConn");
        settle();
        click(root, "textSetKeep");
        settle();
        click(root, "setCall");
        settle();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = forResult(detail, "ContactsActivity");
        Activity contacts = pick == null ? null : open(pick.intent);
        if (contacts == null) {
            System.out.println("STOPPED: no contact picker");
            return;
        }
        View list = contacts.getWindow().getDecorView();
        // The select toggle of 张三's row.
        click(list, "state");
        settle();
        click(list, "confirm");
        settle();
        shadowOf(detail).receiveResult(pick.intent, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
        settle();
        org.robolectric.shadows.ShadowActivity.IntentForResult fix = forResult(detail, "AccessibilityPermissionProcessQuLaiDianActivity");
        if (fix != null) {
            // Call show needs the permissions first: the fix screen, its button, the half-auto guide.
            org.robolectric.android.controller.ActivityController<? extends Activity> screen = Robolectric
                    .buildActivity(Class.forName(fix.intent.getComponent().getClassName()).asSubclass(Activity.class), fix.intent).setup();
            settle();
            show(screen.get());
            while (next(screen.get()) != null) {
                // Screens started before the tap.
            }
            click(screen.get().getWindow().getDecorView(), "optimizeBtn");
            settle();
            Intent guide = next(screen.get());
            System.out.println("   the button opened: " + describe(guide));
            if (guide != null && guide.getComponent() != null) {
                new PermissionRun().halfAutoGuide(guide);
                // Its last row asked the system to make the app the default dialer.
                becomeDefaultDialer();
            }
            // Back on the fix screen.
            screen.pause().stop().restart().start().resume();
            settle();
            show(screen.get());
            click(screen.get().getWindow().getDecorView(), "optimizeBtn");
            settle();
            System.out.println("   fix screen result: " + shadowOf(screen.get()).getResultCode());
            shadowOf(detail).receiveResult(fix.intent, shadowOf(screen.get()).getResultCode(), null);
            settle();
        }
        waitFor(() -> CacheManager.getInstance().getObject(CONTACT, VedioInfo.class) != null, "the call show of " + CONTACT);
        VedioInfo saved = CacheManager.getInstance().getObject(CONTACT, VedioInfo.class);
        System.out.println("   cached for " + CONTACT + ": " + (saved == null ? null : saved.getLocalPath()));
        if (saved != null) {
            System.out.println("-- the same video for everyone else: call-show button, \"所有联系人\", \"设置\"");
            click(visibleRoot(detail), "set_ring");
            settle();
            View again = null;
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d instanceof com.brasarel.mohuanshow.view.dialog.SettingCallingDialog) {
                    again = d.getWindow().getDecorView();
                } else if (d.isShowing()) {
                    System.out.println("   also shown: " + d.getClass().getSimpleName());
                }
            }
            if (again != null) {
                click(again, "textSetNormal");
                settle();
                click(again, "setCall");
                settle();
            }
            waitFor(() -> CacheManager.getInstance().getObject(Constant.currentVideoKey, VedioInfo.class) != null, "the call show for everyone");
            VedioInfo everyone = CacheManager.getInstance().getObject(Constant.currentVideoKey, VedioInfo.class);
            System.out.println("   cached for everyone (currentVedio): " + (everyone == null ? null : everyone.getLocalPath()));
        }
        if (saved == null) {
            // The entries that the set-video job makes (VideoFragment.onRingtoneDone): the picked
            // contact's number, and "currentVedio" for everyone else.
            System.out.println("   (so the run makes the set-video job's cache entries itself)");
            VedioInfo info = new VedioInfo();
            info.setLocalPath(new File(Constant.downloadDir, "contact.mp4").getPath());
            CacheManager.getInstance().putObject(CONTACT, info);
            VedioInfo current = new VedioInfo();
            current.setLocalPath(new File(Constant.downloadDir, "everyone.mp4").getPath());
            CacheManager.getInstance().putObject(Constant.currentVideoKey, current);
        }
        detail.finish();
        settle();
    }

    /** The screen that the activity started for a result, by class name; others are passed over. */
    private static org.robolectric.shadows.ShadowActivity.IntentForResult forResult(Activity from, String name) {
        org.robolectric.shadows.ShadowActivity.IntentForResult started;
        while ((started = shadowOf(from).getNextStartedActivityForResult()) != null) {
            System.out.println("   started for a result: " + describe(started.intent));
            if (started.intent.getComponent() != null && started.intent.getComponent().getClassName().endsWith("." + name)) {
                return started;
            }
        }
        return null;
    }

    private static String describe(Intent intent) {
        if (intent == null) {
            return "nothing";
        }
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getData();
    }

    /**
     * The system's change-default-dialer dialog, accepted by the person. The system lists only apps
     * that have an ACTION_DIAL activity (with and without a tel: number) as dialer candidates.
     */
    private void becomeDefaultDialer() {
        PackageManager pm = app.getPackageManager();
        boolean dial = has(pm.queryIntentActivities(new Intent(Intent.ACTION_DIAL), 0))
                && has(pm.queryIntentActivities(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:")), 0));
        System.out.println("   the app has ACTION_DIAL activities: " + dial);
        if (!dial) {
            System.out.println("BROKEN: the system does not offer the app as default dialer");
            return;
        }
        shadowOf((TelecomManager) app.getSystemService(Context.TELECOM_SERVICE)).setDefaultDialerPackage(app.getPackageName());
        System.out.println("   default dialer: " + app.getPackageName());
    }

    private boolean has(List<ResolveInfo> infos) {
        for (ResolveInfo info : infos) {
            if (app.getPackageName().equals(info.activityInfo.packageName)) {
                return true;
            }
        }
        return false;
    }

    /** Telecom binds the default dialer's UI in-call service: the one with IN_CALL_SERVICE_UI. */
    @SuppressWarnings("unchecked")
    private void bindInCallService() throws Exception {
        Intent bind = new Intent(InCallService.SERVICE_INTERFACE).setPackage(app.getPackageName());
        String ui = null;
        for (ResolveInfo info : app.getPackageManager().queryIntentServices(bind, PackageManager.GET_META_DATA)) {
            boolean isUi = info.serviceInfo.metaData != null
                    && info.serviceInfo.metaData.getBoolean(TelecomManager.METADATA_IN_CALL_SERVICE_UI);
            System.out.println("   in-call service " + info.serviceInfo.name + (isUi ? ": UI, telecom binds it" : ": not UI, telecom leaves it"));
            if (isUi) {
                ui = info.serviceInfo.name;
            }
        }
        Class<? extends InCallService> type = Class.forName(ui).asSubclass(InCallService.class);
        inCall = Robolectric.buildService(type, bind).create();
        telecom = IInCallService.Stub.asInterface(inCall.get().onBind(bind));
        telecom.setInCallAdapter(adapter());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Telecom's side of the calls: records what the app asks and answers as the phone does. */
    private IInCallAdapter adapter() {
        Handler system = new Handler(Looper.getMainLooper());
        return (IInCallAdapter) Proxy.newProxyInstance(IInCallAdapter.class.getClassLoader(),
                new Class<?>[]{IInCallAdapter.class}, (proxy, method, args) -> {
                    if (method.getName().equals("asBinder")) {
                        return null;
                    }
                    asked.add(method.getName() + Arrays.toString(args));
                    String id = args != null && args.length > 0 && args[0] instanceof String ? (String) args[0] : null;
                    if (method.getName().equals("answerCall")) {
                        system.post(() -> {
                            update(id, numberOf(id), Call.STATE_ACTIVE);
                            telephony(TelephonyManager.CALL_STATE_OFFHOOK, numberOf(id));
                        });
                    } else if (method.getName().equals("disconnectCall") || method.getName().equals("rejectCall")) {
                        system.post(() -> {
                            update(id, numberOf(id), Call.STATE_DISCONNECTED);
                            telephony(TelephonyManager.CALL_STATE_IDLE, "");
                        });
                    }
                    return null;
                });
    }

    private final java.util.Map<String, String> numbers = new java.util.HashMap<>();

    private String numberOf(String id) {
        return numbers.get(id);
    }

    private static class CallInActivityScreen {
        Activity activity;
    }

    /** An incoming call: telecom adds it to the in-call service, telephony reports ringing. */
    private void ring(String id, String number) throws Exception {
        telecom.addCall(parcel(id, number, Call.STATE_RINGING));
        shadowOf(Looper.getMainLooper()).idle();
        telephony(TelephonyManager.CALL_STATE_RINGING, number);
        System.out.println("   in-call notification: " + notification(inCall.get()));
    }

    /**
     * The phone's call state. Telecom reports the call's number with every state to an app that
     * holds READ_CALL_LOG (API 28+), as this app does; the shadow would pass it for ringing only.
     */
    private void telephony(int state, String number) {
        org.robolectric.util.ReflectionHelpers.setField(shadowOf(telephony), "callState", state);
        shadowOf(telephony).getListener().onCallStateChanged(state, number);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void update(String id, String number, int state) {
        try {
            telecom.updateCall(parcel(id, number, state));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ParcelableCall parcel(String id, String number, int state) {
        numbers.put(id, number);
        return new ParcelableCall.ParcelableCallBuilder()
                .setId(id).setState(state).setHandle(Uri.fromParts("tel", number, null))
                .setConnectTimeMillis(state == Call.STATE_ACTIVE ? System.currentTimeMillis() : 0)
                .setChildCallIds(Collections.emptyList()).setConferenceableCallIds(Collections.emptyList())
                .setCannedSmsResponses(Collections.emptyList())
                .setDisconnectCause(new android.telecom.DisconnectCause(android.telecom.DisconnectCause.UNKNOWN))
                .createParcelableCall();
    }

    /** The call screen that the app opened, shown. */
    private CallInActivityScreen callScreen() throws Exception {
        Intent intent = shadowOf(app).getNextStartedActivity();
        System.out.println("   the app opened: " + describe(intent) + (intent == null ? "" : " " + intent.getExtras()));
        if (intent == null) {
            System.out.println("BROKEN: no call screen");
            return null;
        }
        CallInActivityScreen screen = new CallInActivityScreen();
        screen.activity = open(intent);
        if (screen.activity == null) {
            return null;
        }
        PlayerView video = screen.activity.findViewById(R.id.videoView);
        System.out.println("   plays: " + (video.getPlayer() == null || video.getPlayer().getCurrentMediaItem() == null
                ? "nothing" : video.getPlayer().getCurrentMediaItem().playbackProperties.uri)
                + ", volume " + (video.getPlayer() == null ? "-" : ((com.google.android.exoplayer2.ExoPlayer) video.getPlayer()).getVolume()));
        android.widget.ImageView header = screen.activity.findViewById(R.id.header);
        System.out.println("   photo: " + header.getDrawable());
        View accept = screen.activity.findViewById(R.id.accept);
        System.out.println("   accept button animates: " + (accept.getAnimation() != null));
        return screen;
    }

    /** The person answers, uses the keypad, mute, speaker and recording, then hangs up. */
    private void useCallScreen(Activity screen, String id) throws Exception {
        View root = screen.getWindow().getDecorView();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        click(root, "accept");
        settle();
        System.out.println("   telecom was asked: " + asked);
        asked.clear();
        Intent again = shadowOf(app).getNextStartedActivity();
        System.out.println("   the app opened again: " + describe(again) + (again == null ? "" : " " + again.getExtras()));
        if (again != null) {
            // CallInActivity is singleTask: the open screen gets the intent.
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(screen, "onNewIntent",
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, again));
            settle();
        }
        show(screen);
        System.out.println("   in-call notification: " + notification(inCall.get()));
        click(root, "bohao");
        settle();
        RecyclerView keypad = screen.findViewById(R.id.recyclerView);
        show(screen);
        View five = keypad.findViewHolderForAdapterPosition(4) == null ? null
                : keypad.findViewHolderForAdapterPosition(4).itemView;
        if (five == null) {
            System.out.println("BROKEN: no keypad key 5 shown");
        } else {
            System.out.println("-- tap key 5");
            five.performClick();
            settle();
        }
        System.out.println("   typed: " + ((TextView) screen.findViewById(R.id.text)).getText()
                + "; telecom was asked: " + asked);
        asked.clear();
        click(root, "back");
        settle();
        click(root, "jingyin");
        settle();
        deliverStartedCommands();
        click(root, "mianti");
        settle();
        deliverStartedCommands();
        System.out.println("   microphone muted: " + audio.isMicrophoneMute() + ", speaker: " + audio.isSpeakerphoneOn()
                + "; buttons selected: " + screen.findViewById(R.id.jingyin).isSelected() + "/"
                + screen.findViewById(R.id.mianti).isSelected() + "; telecom was asked: " + asked);
        asked.clear();
        click(root, "record");
        settle();
        System.out.println("   recording button selected: " + screen.findViewById(R.id.record).isSelected());
        click(root, "record");
        settle();
        System.out.println("   toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        click(root, "phone_cancel");
        settle();
        System.out.println("   telecom was asked: " + asked + "; screen closed: " + screen.isFinishing());
        asked.clear();
        System.out.println("   in-call notification: " + notification(inCall.get()));
    }

    /** The system hands the app's startService intents for the bound in-call service to it. */
    private void deliverStartedCommands() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (inCall.get().getClass().getName().equals(intent.getComponent().getClassName())) {
                System.out.println("   the app sent the in-call service: " + intent.getAction());
                inCall.withIntent(intent).startCommand(0, 1);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates the service that the app started, as the system does; null when none was. */
    private Service startedService(String simpleName) throws Exception {
        Intent started = null;
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().endsWith("." + simpleName)) {
                started = intent;
            }
        }
        System.out.println("   the app started " + simpleName + ": " + (started != null));
        if (started == null) {
            return null;
        }
        Class<? extends Service> type = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
        ServiceController<? extends Service> controller = Robolectric.buildService(type, started).create().startCommand(0, 1);
        lastService = controller;
        settle();
        System.out.println("   its notification: " + notification(controller.get()));
        return controller.get();
    }

    private ServiceController<? extends Service> lastService;

    private static String notification(Service service) {
        Notification n = shadowOf(service).getLastForegroundNotification();
        return n == null ? "none" : n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
                + n.extras.getCharSequence(Notification.EXTRA_TEXT);
    }
}
