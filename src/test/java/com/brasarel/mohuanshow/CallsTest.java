package com.brasarel.mohuanshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallAdapter;
import android.telecom.Phone;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.android.internal.telecom.IInCallAdapter;
import com.brasarel.mohuanshow.bean.VedioInfo;
import com.brasarel.mohuanshow.manager.PhoneCallManager;
import com.brasarel.mohuanshow.permission.callershow.call.CallManager;
import com.brasarel.mohuanshow.permission.module_callershow.incomingcall.CallerShowIncallService;
import com.brasarel.mohuanshow.permission.prefs.PrefFacade;
import com.brasarel.mohuanshow.service.FloatService;
import com.brasarel.mohuanshow.service.PhoneCallService;
import com.brasarel.mohuanshow.service.PhoneListenerService;
import com.brasarel.mohuanshow.ui.activity.CallInActivity;
import com.brasarel.mohuanshow.utils.CacheManager;
import com.brasarel.mohuanshow.utils.Constant;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.CallDetailsBuilder;
import org.robolectric.shadows.ShadowCall;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowInCallService;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The call-show screen: in-call services, phone-state listener, overlay, buttons, torch. */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {

    private static final String CONTACT = "13800138000";
    private static final String STRANGER = "02088886666";

    private Application app;
    /** What the call's telecom adapter was asked to do: "method[args]". */
    private final List<String> telecom = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE,
                Manifest.permission.RECORD_AUDIO);
        // Static state outlives a test: the held calls, and ButterKnife's tap gate, which an earlier
        // test may have closed with its reopening left in a looper that was reset since.
        ReflectionHelpers.setStaticField(CallManager.class, "instance", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        PhoneCallManager.call = null;
        Robolectric.buildContentProvider(ContactsProvider.class).create(ContactsContract.AUTHORITY);
    }

    @Test
    public void ringingCallOpensTheScreenWithTheContactsVideoNameAndPhoto() {
        cacheVideo(CONTACT, "/sdcard/videos/contact.mp4");
        PhoneCallService service = Robolectric.buildService(PhoneCallService.class).create().get();
        Call call = call(CONTACT, Call.STATE_RINGING);
        addCall(service, call);

        assertEquals(call, PhoneCallManager.call);
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(CallInActivity.class.getName(), screen.getComponent().getClassName());
        assertTrue(screen.getBooleanExtra("fromRing", false));
        CallInActivity activity = Robolectric.buildActivity(CallInActivity.class, screen).setup().get();
        assertEquals("/sdcard/videos/contact.mp4", playing(activity));
        assertEquals("张三", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertTrue(((ImageView) activity.findViewById(R.id.header)).getDrawable() instanceof BitmapDrawable);

        // An outgoing call opens the in-call controls; a removed call is forgotten, the other kept.
        Call outgoing = call(STRANGER, Call.STATE_CONNECTING);
        addCall(service, outgoing);
        assertTrue(shadowOf(app).getNextStartedActivity().getBooleanExtra("fromOutOrAnswer", false));
        removeCall(service, call);
        assertEquals(outgoing, PhoneCallManager.call);
        removeCall(service, outgoing);
        assertNull(PhoneCallManager.call);
    }

    @Test
    public void answerAndHangUpReachTheCall() {
        Call call = call(CONTACT, Call.STATE_RINGING);
        PhoneCallManager.call = call;
        CallInActivity activity = ringingScreen(CONTACT);

        click(activity.findViewById(R.id.accept));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_call_do).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lay_call_show).getVisibility());
        click(activity.findViewById(R.id.phone_cancel));

        assertEquals(Arrays.asList("answerCall[TC@1, 0]", "disconnectCall[TC@1]"), telecom);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRecordingIsSavedWhenTheCallEnds() {
        PhoneCallManager.call = call(CONTACT, Call.STATE_ACTIVE);
        ActivityController<CallInActivity> screen = Robolectric.buildActivity(CallInActivity.class,
                new Intent(app, CallInActivity.class).putExtra("phoneNumber", CONTACT)).setup();
        click(screen.get().findViewById(R.id.record));
        assertEquals("开始录音", ShadowToast.getTextOfLatestToast());
        click(screen.get().findViewById(R.id.phone_cancel));
        screen.pause().stop().destroy();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("录音已保存"));
    }

    @Test
    public void aNewCallOnTheOpenScreenShowsItsOwnNumber() {
        ActivityController<CallInActivity> screen = Robolectric.buildActivity(CallInActivity.class,
                new Intent(app, CallInActivity.class).putExtra("phoneNumber", CONTACT).putExtra("fromRing", true)).setup();
        screen.newIntent(new Intent(app, CallInActivity.class).putExtra("phoneNumber", STRANGER).putExtra("fromRing", true));
        assertEquals(STRANGER, ((TextView) screen.get().findViewById(R.id.callPhoneNumber)).getText().toString());
    }

    @Test
    public void numberWithoutAnEntryFallsBackToTheCurrentVideo() {
        cacheVideo(Constant.currentVideoKey, "/sdcard/videos/current.mp4");
        assertEquals("/sdcard/videos/current.mp4", playing(ringingScreen(STRANGER)));
    }

    @Test
    public void keypadSendsTheDigit() {
        PhoneCallManager.call = call(CONTACT, Call.STATE_ACTIVE);
        CallInActivity activity = ringingScreen(CONTACT);
        click(activity.findViewById(R.id.accept));
        telecom.clear();
        click(activity.findViewById(R.id.bohao));

        RecyclerView keypad = activity.findViewById(R.id.recyclerView);
        keypad.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        keypad.layout(0, 0, 1080, 1920);
        click(keypad.findViewHolderForAdapterPosition(4).itemView);

        assertEquals(Arrays.asList("playDtmfTone[TC@1, 5]"), telecom);
        assertEquals("5", ((TextView) activity.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void muteAndSpeakerChangeTheAudioState() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        CallInActivity activity = ringingScreen(CONTACT);

        click(activity.findViewById(R.id.jingyin));
        click(activity.findViewById(R.id.mianti));
        assertTrue(audio.isMicrophoneMute());
        assertTrue(audio.isSpeakerphoneOn());
        assertTrue(activity.findViewById(R.id.mianti).isSelected());

        click(activity.findViewById(R.id.mianti));
        assertFalse(audio.isSpeakerphoneOn());
    }

    @Test
    public void inCallServiceTracksTheCallAndRoutesSpeakerAndMute() throws Exception {
        ServiceController<CallerShowIncallService> controller =
                Robolectric.buildService(CallerShowIncallService.class).create();
        CallerShowIncallService service = controller.get();
        Call call = call(CONTACT, Call.STATE_RINGING);
        addCall(service, call);

        assertEquals(call, CallManager.getInstance().getPrimaryCall());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("张三", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(CallInActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("fromRing", false));

        // The screen's speaker button reaches the in-call service, which routes the call audio.
        click(ringingScreen(CONTACT).findViewById(R.id.mianti));
        Intent speaker = nextStartedService(CallerShowIncallService.class);
        assertEquals("speakerOn", speaker.getAction());
        controller.withIntent(speaker).startCommand(0, 2);
        controller.withIntent(new Intent("muteOn")).startCommand(0, 3);
        assertEquals(CallAudioState.ROUTE_SPEAKER, service.getCallAudioState().getRoute());
        assertTrue(service.getCallAudioState().isMuted());

        // Once answered, the notification counts the call's duration; hanging up stops the count.
        ShadowCall shadowCall = Shadow.extract(call);
        shadowCall.setDetails(CallDetailsBuilder.newBuilder(call.getDetails())
                .setConnectTimeMillis(System.currentTimeMillis() - 65_000).build());
        shadowCall.triggerStateChanged(Call.STATE_ACTIVE);
        assertTrue(waitForText(service, "张三 01:0"));
        shadowCall.triggerStateChanged(Call.STATE_DISCONNECTING);

        service.onCallRemoved(call);
        assertFalse(CallManager.getInstance().hasCalls());
    }

    @Test
    public void ringingCallBlinksTheTorchWhenFlashIsOn() throws Exception {
        PrefFacade.putBoolean("open_flash", true);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadowCharacteristics = Shadow.extract(characteristics);
        shadowCharacteristics.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowCharacteristics.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", characteristics);

        CallerShowIncallService service = Robolectric.buildService(CallerShowIncallService.class).create().get();
        Call call = call(CONTACT, Call.STATE_RINGING);
        addCall(service, call);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(cameras).getTorchMode("0"));

        ((ShadowCall) Shadow.extract(call)).triggerStateChanged(Call.STATE_ACTIVE);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void callWithoutANumberReachesBothInCallServices() {
        Call withheld = call(CONTACT, Call.STATE_RINGING);
        ((ShadowCall) Shadow.extract(withheld)).setDetails(CallDetailsBuilder.newBuilder().setState(Call.STATE_RINGING).build());
        addCall(Robolectric.buildService(PhoneCallService.class).create().get(), withheld);
        assertEquals(withheld, PhoneCallManager.call);

        CallerShowIncallService service = Robolectric.buildService(CallerShowIncallService.class).create().get();
        addCall(service, withheld);
        CharSequence text = shadowOf(service).getLastForegroundNotification().extras.getCharSequence(Notification.EXTRA_TEXT);
        assertFalse("张三".equals(String.valueOf(text)));
    }

    @Test
    public void aRejectedWaitingCallLeavesTheActiveCallInHand() {
        PhoneCallService service = Robolectric.buildService(PhoneCallService.class).create().get();
        Call active = call(CONTACT, Call.STATE_ACTIVE);
        addCall(service, active);
        Call waiting = call(STRANGER, Call.STATE_RINGING);
        addCall(service, waiting);

        removeCall(service, waiting);
        assertEquals(active, PhoneCallManager.call);
    }

    @Test
    public void phoneListenerStartsWithTheAppAndOpensTheScreen() {
        Intent started = null;
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            if (PhoneListenerService.class.getName().equals(intent.getComponent().getClassName())) {
                started = intent;
            }
        }
        assertNotNull(started);
        PhoneListenerService service = Robolectric.buildService(PhoneListenerService.class, started).create().get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));

        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, CONTACT);
        Intent ring = shadowOf(app).getNextStartedActivity();
        assertEquals(CallInActivity.class.getName(), ring.getComponent().getClassName());
        assertEquals(CONTACT, ring.getStringExtra("phoneNumber"));
        assertTrue(ring.getBooleanExtra("fromRing", false));
    }

    @Test
    public void vivoPathStartsTheOverlayScreen() {
        PackageInfo iqoo = new PackageInfo();
        iqoo.packageName = "com.iqoo.secure";
        iqoo.versionName = "4.4.0.1";
        shadowOf(app.getPackageManager()).installPackage(iqoo);
        cacheVideo(CONTACT, "/sdcard/videos/contact.mp4");
        PhoneCallService inCall = Robolectric.buildService(PhoneCallService.class).create().get();
        addCall(inCall, call(CONTACT, Call.STATE_RINGING));

        assertNull(shadowOf(app).getNextStartedActivity());
        Intent overlay = nextStartedService(FloatService.class);
        assertTrue(overlay.getBooleanExtra("fromRing", false));
        Robolectric.buildService(FloatService.class, overlay).create().startCommand(0, 1);
        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
        View screen = views.get(views.size() - 1);
        assertEquals("张三", ((TextView) screen.findViewById(R.id.name)).getText().toString());
        PlayerView video = screen.findViewById(R.id.videoView);
        assertEquals("/sdcard/videos/contact.mp4", video.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
    }

    @Test
    public void theSystemOffersTheAppAsDefaultDialer() {
        // Only apps with a DIAL activity, with and without a number, are dialer candidates.
        assertFalse(app.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_DIAL), 0).isEmpty());
        assertFalse(app.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:10086")), 0).isEmpty());
    }

    /** The next service started for the given class; services started before it are skipped. */
    private Intent nextStartedService(Class<?> service) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (service.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** Waits up to 3 s of timer ticks for the foreground notification's text to start so. */
    private static boolean waitForText(android.app.Service service, String prefix) throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            CharSequence text = shadowOf(service).getLastForegroundNotification().extras
                    .getCharSequence(Notification.EXTRA_TEXT);
            if (text != null && text.toString().startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** A tap, then the main looper runs what it posted (ButterKnife takes one tap per frame). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private CallInActivity ringingScreen(String number) {
        Intent intent = new Intent(app, CallInActivity.class)
                .putExtra("phoneNumber", number).putExtra("fromRing", true);
        return Robolectric.buildActivity(CallInActivity.class, intent).setup().get();
    }

    private static String playing(CallInActivity activity) {
        PlayerView video = activity.findViewById(R.id.videoView);
        return video.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString();
    }

    private static void cacheVideo(String key, String path) {
        VedioInfo info = new VedioInfo();
        info.setLocalPath(path);
        CacheManager.getInstance().putObject(key, info);
    }

    /** A telecom call whose adapter records what the app asks of it. */
    private Call call(String number, int state) {
        IInCallAdapter adapter = (IInCallAdapter) Proxy.newProxyInstance(IInCallAdapter.class.getClassLoader(),
                new Class<?>[]{IInCallAdapter.class}, (proxy, method, args) -> {
                    if (!method.getName().equals("asBinder")) {
                        telecom.add(method.getName() + Arrays.toString(args));
                    }
                    return null;
                });
        Call call = ReflectionHelpers.callConstructor(Call.class,
                ClassParameter.from(Phone.class, null),
                ClassParameter.from(String.class, "TC@1"),
                ClassParameter.from(InCallAdapter.class, new InCallAdapter(adapter)),
                ClassParameter.from(String.class, app.getPackageName()),
                ClassParameter.from(int.class, 28));
        ShadowCall shadow = Shadow.extract(call);
        shadow.setState(state);
        shadow.setDetails(CallDetailsBuilder.newBuilder()
                .setHandle(Uri.fromParts("tel", number, null)).setState(state).build());
        return call;
    }

    private static void addCall(android.telecom.InCallService service, Call call) {
        ((ShadowInCallService) Shadow.extract(service)).addCall(call);
        service.onCallAdded(call);
    }

    private static void removeCall(android.telecom.InCallService service, Call call) {
        ((ShadowInCallService) Shadow.extract(service)).removeCall(call);
        service.onCallRemoved(call);
    }

    private static byte[] png() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    /** The phone's contacts: 张三 with CONTACT's number, and his photo. */
    public static class ContactsProvider extends ContentProvider {

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getPath().endsWith(ContactsContract.Contacts.Photo.CONTENT_DIRECTORY)) {
                cursor.addRow(new Object[]{png()});
                return cursor;
            }
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case ContactsContract.CommonDataKinds.Phone.CONTACT_ID: row[i] = 7L; break;
                    case ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME: row[i] = "张三"; break;
                    case ContactsContract.CommonDataKinds.Phone.NUMBER: row[i] = "138 0013 8000"; break;
                    default: row[i] = null;
                }
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override public Uri insert(Uri uri, ContentValues values) { return null; }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }

        @Override public String getType(Uri uri) { return null; }
    }
}
