package com.brasarel.mohuanshow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.Process;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brasarel.mohuanshow.base.BaseApplication;
import com.brasarel.mohuanshow.stubserver.StubApiServer;
import com.brasarel.mohuanshow.ui.fragment.VideoFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The shared part of the runs (AppRun and the *Run classes, see the README), not a test: it
 * starts the API server from stubs/, then runs the app as Android does: the Application of the
 * manifest, then the MAIN/LAUNCHER activity, then each screen that the app itself opens. A
 * person's taps are the steps in {@link #userStep}. For each screen it prints the visible text
 * and saves a screenshot to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public abstract class UserRun {

    protected final File screens = new File("target/screens");
    protected StubApiServer server;
    protected Intent launch;
    private int shot;
    /** The screens that walk() started and that are not destroyed yet. */
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    /** The String events the app posts, once a run registers itself on the EventBus. */
    protected final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    @After
    public void tearDown() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        System.clearProperty("stubserver.dir");
        if (server != null) {
            // Frees the port for the next run method, also when this one stopped early.
            server.stop();
        }
    }

    /** The port of the API server, which the one setting below names. */
    private static int port;

    /**
     * Points the app at this machine's API server through its one setting, "mohuanshow.api.base",
     * before the Application starts: ApiClient and Constant's portal addresses read it then.
     */
    @BeforeClass
    public static void pointTheAppAtTheServer() throws Exception {
        try (ServerSocket free = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        System.setProperty("mohuanshow.api.base", "http://127.0.0.1:" + port + "/");
    }

    /** Starts the API server, grants what the app asks for and returns the launcher intent. */
    protected Intent install() throws Exception {
        screens.mkdirs();
        server = StubApiServer.start(port);
        System.out.println("== API server from stubs/ on " + server.getBaseUrl());
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS);
        // The person grants what the app asks for.
        shadowOf(app).grantPermissions(info.requestedPermissions);
        launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return launch;
    }

    /** Starts the app from its launcher and follows it to the screen that waits for the person. */
    protected List<Activity> walk(Intent intent) throws Exception {
        List<Activity> open = new ArrayList<>();
        for (int step = 0; intent != null && step < 10; step++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity;
            try {
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
                activity = controller.get();
                controllers.put(activity, controller);
                settle();
                // Android destroys a screen that finished once the next one shows.
                for (Activity earlier : open) {
                    destroyIfFinished(earlier);
                }
            } catch (Throwable e) {
                System.out.println("STOPPED at " + type.getSimpleName() + ": " + e);
                e.printStackTrace(System.out);
                return open;
            }
            open.add(activity);
            show(activity);
            intent = next(activity);
            if (intent == null && !activity.isFinishing()) {
                userStep(activity);
                settle();
                intent = next(activity);
            }
        }
        return open;
    }

    /** Finishes the screens of a start; Android then destroys them. */
    protected void close(List<Activity> open) {
        for (Activity activity : open) {
            activity.finish();
        }
        settle();
        for (Activity activity : open) {
            destroyIfFinished(activity);
        }
        settle();
    }

    private void destroyIfFinished(Activity activity) {
        ActivityController<? extends Activity> controller = controllers.get(activity);
        if (activity.isFinishing() && controller != null) {
            controllers.remove(activity);
            controller.pause().stop().destroy();
        }
    }

    /** Back on MainActivity, then 确定 in the exit dialog: the app's screens close. */
    protected void exit(List<Activity> open) throws Exception {
        Activity main = open.get(open.size() - 1);
        main.onBackPressed();
        settle();
        Dialog dialog = shownDialog();
        if (dialog == null) {
            System.out.println("STOPPED: back shows no dialog over " + main.getClass().getSimpleName());
            return;
        }
        show(dialog.getWindow().getDecorView(), "exit-dialog");
        clickText(dialog.getWindow().getDecorView(), "确定");
        System.out.println("   after 确定: " + main.getClass().getSimpleName() + " finishing " + main.isFinishing());
        close(open);
    }

    /** The dialog shown last that still shows over a screen still open, or null. */
    protected static Dialog shownDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context context = shown.get(i).getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            Activity owner = context instanceof Activity ? (Activity) context : null;
            if (shown.get(i).isShowing() && (owner == null || !owner.isFinishing())) {
                System.out.println("   showing: " + shown.get(i).getClass().getSimpleName() + " over "
                        + (owner == null ? null : owner.getClass().getSimpleName()));
                return shown.get(i);
            }
        }
        return null;
    }

    /** What a person does on a screen that waits for them: here, accepting the agreement. */
    protected void userStep(Activity activity) throws Exception {
        if (activity.getClass().getSimpleName().equals("AgreementActivity")) {
            click(activity.getWindow().getDecorView(), "accept");
        }
    }

    /** Selects a tab of MainActivity's bottom bar, as a tap on it does. */
    protected void selectTab(Activity main, int tab) throws Exception {
        Object bar = main.findViewById(R.id.indicator);
        bar.getClass().getMethod("selectTab", int.class).invoke(bar, tab);
        settle();
        show(main);
    }

    /**
     * Signs up as a person does: from a screen that needs login, the login screen, its register
     * link, the phone, the code that the server sent, a password. Returns the login screen's
     * result: true when a user is cached.
     */
    protected boolean signUp(Activity from, String phone, String password) throws Exception {
        Activity login = open(next(from));
        if (login == null || !click(login.getWindow().getDecorView(), "regist")) {
            System.out.println("STOPPED: no login screen with a register link");
            return false;
        }
        settle();
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        Activity regist = open(request);
        View root = regist.getWindow().getDecorView();
        type(root, "editText", phone);
        click(root, "getVerifyCode");
        waitFor(() -> server.sentCode(phone, "1") != null, "the code");
        type(root, "code", server.sentCode(phone, "1"));
        type(root, "password", password);
        show(regist);
        click(root, "regist");
        waitFor(regist::isFinishing, "the registration");
        shadowOf(login).receiveResult(request, shadowOf(regist).getResultCode(), null);
        settle();
        System.out.println("   signed up: " + BaseApplication.isLogin() + ", login screen closed: "
                + login.isFinishing());
        return BaseApplication.isLogin();
    }

    protected void type(View root, String idName, String text) {
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        System.out.println("-- type " + idName + ": " + text);
        ((TextView) root.findViewById(id)).setText(text);
        settle();
    }

    /** Lets the app work (network replies come on other threads) until the condition holds. */
    protected boolean waitFor(BooleanSupplier condition, String what) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                System.out.println("STOPPED waiting for " + what);
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        settle();
        return true;
    }

    /** Opens and shows the screen that a tap started, or returns null when none was started. */
    protected Activity open(Intent intent) throws Exception {
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        try {
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            show(activity);
            return activity;
        } catch (Throwable e) {
            System.out.println("STOPPED at " + type.getSimpleName() + ": " + e);
            e.printStackTrace(System.out);
            return null;
        }
    }

    /** Shows a screen that a tap opened, then goes back. */
    protected void visit(Intent intent) throws Exception {
        Activity activity = open(intent);
        if (activity != null) {
            activity.finish();
            settle();
        }
    }

    /** The view of the page that the pager shows, or the whole screen. */
    protected View visibleRoot(Activity activity) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getUserVisibleHint() && f.getView() != null) {
                return f.getView();
            }
        }
        return activity.getWindow().getDecorView();
    }

    /** Taps the view of that id name; in a list, its first row. False when there is none. */
    protected boolean click(View root, String idName) {
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        View view = id == 0 ? null : root.findViewById(id);
        RecyclerView list = view == null || view.hasOnClickListeners() ? null : findList(view);
        if (list != null && list.getChildCount() > 0) {
            // A list: tap its first row.
            view = list.findViewHolderForAdapterPosition(0).itemView;
        }
        if (view != null) {
            System.out.println("-- tap " + idName);
            view.performClick();
        }
        return view != null;
    }

    /** Taps the first shown view whose text is that, or its nearest clickable parent. */
    protected boolean clickText(View root, String text) {
        View view = findText(root, text);
        while (view != null && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (view != null) {
            System.out.println("-- tap \"" + text + "\"");
            view.performClick();
            settle();
        }
        return view != null;
    }

    private View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The window of the dialog shown last, or null. */
    protected View dialogRoot() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : dialog.getWindow().getDecorView();
    }

    private RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** The device's storage, mounted, and its media store. */
    protected void mountStorage(Class<? extends ContentProvider> mediaStore) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildContentProvider(mediaStore).create(MediaStore.AUTHORITY);
    }

    /** The write-settings switch of the system settings page, as the person left it. */
    protected void writeSettings(int mode) {
        AppOpsManager ops = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(),
                RuntimeEnvironment.getApplication().getPackageName(), mode);
    }

    /** The device's system settings app: a page that answers this action. */
    protected static void systemPage(String action, String scheme) throws Exception {
        ComponentName page = new ComponentName("com.android.settings",
                "com.android.settings." + action.substring(action.lastIndexOf('.') + 1));
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(page);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        pm.addIntentFilterForActivity(page, filter);
    }

    /** The intent as Android hands it over: parcelled, a copy. */
    protected static Intent parcelled(Intent intent) {
        if (intent == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** The video page that a video detail screen shows. */
    protected static VideoFragment currentPage(Activity detail) {
        for (Fragment f : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoFragment && f.getUserVisibleHint()) {
                return (VideoFragment) f;
            }
        }
        return null;
    }

    protected Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent;
    }

    protected void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    protected void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A pager scrolls to its page while it draws: draw once before reading the screen.
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(root.getWidth(), 1),
                Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888)));
        settle();
        String name = activity.getClass().getSimpleName();
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f.isVisible() && f.getUserVisibleHint()) {
                    name += "-" + f.getClass().getSimpleName();
                }
            }
        }
        show(root, name);
    }

    /** Prints the visible text of a window (a screen, dialog or overlay) and saves its screenshot. */
    protected void show(View root, String name) throws Exception {
        System.out.println("== Screen " + name);
        printText(root);
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(screens, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot " + file);
    }

    /** Prints each shown text below the view as it is (unlike the screen's text of show()). */
    protected static void printVisible(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printVisible(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void printText(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println("   " + text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printText(group.getChildAt(i));
            }
        }
    }
}
