package com.brasarel.mohuanshow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brasarel.mohuanshow.api.ApiClient;
import com.brasarel.mohuanshow.stubserver.StubApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (see the README), not a test: surefire's default names leave it out.
 * It starts the API server from stubs/, then runs the app as Android does: the Application of
 * the manifest, then the MAIN/LAUNCHER activity, then each screen that the app itself opens.
 * A person's taps are the few steps in {@link #userStep}. For each screen it prints the visible
 * text and saves a screenshot to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppRun {

    private final File screens = new File("target/screens");
    private int shot;
    private boolean tour = true;

    @Test
    public void start() throws Exception {
        screens.mkdirs();
        StubApiServer server = StubApiServer.start(0);
        ApiClient.baseUrl = server.getBaseUrl();
        System.out.println("== API server from stubs/ on " + server.getBaseUrl());
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS);
        // The person grants what the app asks for.
        shadowOf(app).grantPermissions(info.requestedPermissions);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("== First start");
        walk(launch);
        System.out.println("== Second start");
        tour = false;
        walk(launch);
        server.stop();
    }

    private void walk(Intent intent) throws Exception {
        List<Activity> open = new ArrayList<>();
        for (int step = 0; intent != null && step < 10; step++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity;
            try {
                activity = Robolectric.buildActivity(type, intent).setup().get();
                settle();
            } catch (Throwable e) {
                System.out.println("STOPPED at " + type.getSimpleName() + ": " + e);
                e.printStackTrace(System.out);
                return;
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
        for (Activity activity : open) {
            activity.finish();
        }
        settle();
    }

    /** What a person does on a screen that waits for them. */
    private void userStep(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        if (name.equals("AgreementActivity")) {
            click(activity.getWindow().getDecorView(), "accept");
        } else if (name.equals("MainActivity") && tour) {
            // Each tab, and in it the controls a person taps: each opens a screen, then back.
            String[][] taps = {{"recyclerview", "search"}, {}, {"search"}, {"lay_call_show",
                    "lay_repair", "lay_collection", "lay_agreement"}};
            Object bar = activity.findViewById(R.id.indicator);
            for (int tab = 0; tab < taps.length; tab++) {
                if (tab > 0) {
                    bar.getClass().getMethod("selectTab", int.class).invoke(bar, tab);
                    settle();
                    show(activity);
                    visit(next(activity));
                }
                for (String id : taps[tab]) {
                    click(visibleRoot(activity), id);
                    settle();
                    visit(next(activity));
                }
            }
        }
    }

    /** Shows a screen that a tap opened, then goes back. */
    private void visit(Intent intent) throws Exception {
        if (intent == null || intent.getComponent() == null) {
            return;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        try {
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            show(activity);
            activity.finish();
            settle();
        } catch (Throwable e) {
            System.out.println("STOPPED at " + type.getSimpleName() + ": " + e);
        }
    }

    /** The view of the page that the pager shows, or the whole screen. */
    private View visibleRoot(Activity activity) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getUserVisibleHint() && f.getView() != null) {
                return f.getView();
            }
        }
        return activity.getWindow().getDecorView();
    }

    private void click(View root, String idName) {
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

    private Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent;
    }

    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private void show(Activity activity) throws Exception {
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
