package com.brasarel.mohuanshow;

import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasarel.mohuanshow.permission.PermissionGuideStrategyFactory;
import com.brasarel.mohuanshow.permission.utils.device.HalfAutoPermissionUtil;
import com.brasarel.mohuanshow.service.AccessibilityPermissionService;
import com.brasarel.mohuanshow.view.dialog.SettingCallingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * From the app's start (not a test, see UserRun): the settings tab's repair row,
 * the fix-permissions screen that a video's call-show button opens, its rows, button, back, the
 * half-auto guide and the accessibility service; then, for each phone maker, a start on that
 * phone (ShadowBuild, installed packages, system properties and the maker's settings pages as
 * the phone has them) where the person taps a row and the maker's page and guide open.
 */
public class PermissionRun extends UserRun {

    private final int sdk = Build.VERSION.SDK_INT;
    private Application app;
    private Activity detail;
    private ShadowActivity.IntentForResult fixRequest;

    @Test
    public void plainPhone() throws Exception {
        Intent launch = install();
        app = RuntimeEnvironment.getApplication();
        List<Activity> open = walk(launch);
        Activity main = open.get(open.size() - 1);

        System.out.println("== Job: the settings tab's repair row");
        selectTab(main, 3);
        click(visibleRoot(main), "lay_repair");
        settle();
        Activity repair = open(next(main));
        if (repair != null) {
            androidx.recyclerview.widget.RecyclerView list = repair.findViewById(R.id.recyclerView);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                System.out.println("-- tap row \"" + texts(row) + "\"");
                row.performClick();
                settle();
                View dialog = dialogRoot();
                System.out.println("   opened: " + started(repair) + (dialog == null ? "" : ", dialog \"" + texts(dialog) + "\""));
            }
            click(repair.getWindow().getDecorView(), "onekey");
            settle();
            Intent guide = next(repair);
            System.out.println("   the button opened: " + describe(guide));
            Activity accessibility = open(guide);
            System.out.println("   which opened: " + (accessibility == null ? "-" : started(accessibility)));
            repair.finish();
        }
        selectTab(main, 0);

        System.out.println("== Job: the fix-permissions screen from a video's call-show button");
        System.out.println("   strategy on this phone: " + strategyName() + ", half-auto: " + HalfAutoPermissionUtil.isHalfAutoEnabled());
        ActivityController<? extends Activity> fix = fixScreen(main);
        if (fix == null) {
            return;
        }
        LinearLayout rows = fix.get().findViewById(R.id.permission_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            tapRow(fix, (String) rows.getChildAt(i).getTag());
        }
        System.out.println("-- back from the settings pages");
        fix.pause().stop().restart().start().resume();
        settle();
        show(fix.get());

        boolean phoneHalfAuto = HalfAutoPermissionUtil.isHalfAutoEnabled();
        for (boolean halfAuto : new boolean[]{phoneHalfAuto, !phoneHalfAuto}) {
            // Whether half-auto applies is the phone's (computed once at start); both are shown.
            HalfAutoPermissionUtil.halfAutoSupported = halfAuto;
            System.out.println("== Job: the bottom button, half-auto " + (halfAuto ? "on" : "off"));
            ActivityController<? extends Activity> screen = start(fixRequest.intent);
            click(screen.get().getWindow().getDecorView(), "optimizeBtn");
            settle();
            Intent next = next(screen.get());
            System.out.println("   opened: " + describe(next) + ", result " + shadowOf(screen.get()).getResultCode()
                    + ", closed " + screen.get().isFinishing());
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().endsWith("PermissionGuideHalfAutoActivity")) {
                halfAutoGuide(next);
            } else if (next != null && next.getComponent() != null) {
                Activity guide = open(next);
                System.out.println("   which opened: " + (guide == null ? "-" : started(guide)));
            }
        }
        HalfAutoPermissionUtil.halfAutoSupported = phoneHalfAuto;

        System.out.println("== Job: the accessibility service, once the person switches it on");
        accessibility(fix.get(), "toast_permission", app.getString(R.string.app_name));

        System.out.println("== Job: back on the fix screen");
        ActivityController<? extends Activity> last = start(fixRequest.intent);
        show(last.get());
        last.get().onBackPressed();
        settle();
        int result = shadowOf(last.get()).getResultCode();
        System.out.println("   result " + result + ", closed " + last.get().isFinishing());
        shadowOf(detail).receiveResult(fixRequest.intent, result, null);
        settle();
        View dialog = dialogRoot();
        System.out.println("   the video page shows: " + (dialog == null ? "no dialog" : texts(dialog)));
        close(open);
    }

    @Test
    public void huawei() throws Exception {
        huawei("HUAWEI MHA-AL00", sdk);
    }

    @Test
    public void huaweiBndAl00() throws Exception {
        huawei("BND-AL00", 24);
    }

    @Test
    public void huaweiBndAl10Api26() throws Exception {
        huawei("BND-AL10", 26);
    }

    @Test
    public void huaweiKiwAl10() throws Exception {
        huawei("KIW-AL10", 23);
    }

    @Test
    public void huaweiTagAl00() throws Exception {
        huawei("HUAWEI TAG-AL00", 22);
    }

    @Test
    public void huaweiD2() throws Exception {
        huawei("HUAWEI D2-2010", 19);
    }

    /** A Huawei phone: its system manager, the floating-window list and the battery page. */
    private void huawei(String model, int api) throws Exception {
        ShadowBuild.setManufacturer("HUAWEI");
        ShadowBuild.setModel(model);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", api);
        System.out.println("==== Phone: HUAWEI " + model + ", API " + api);
        install("com.huawei.systemmanager", "5.0.1");
        page("com.huawei.systemmanager", "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity", null);
        page("com.android.settings", "com.android.settings.HighPower", "android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
        try {
            makerRun("toast_permission", "autoboot_permission");
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void samsung() throws Exception {
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("SM-G9300");
        install("com.samsung.android.contacts", "1.0");
        page("com.android.settings", "com.android.settings.ManageOverlay", "android.settings.action.MANAGE_OVERLAY_PERMISSION");
        makerRun("toast_permission");
    }

    @Test
    public void miui() throws Exception {
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowBuild.setModel("MI 6");
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V9");
        page("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity", "miui.intent.action.APP_PERM_EDITOR");
        makerRun("toast_permission");
    }

    @Test
    public void meizu() throws Exception {
        ShadowBuild.setManufacturer("Meizu");
        ShadowBuild.setModel("PRO 6");
        install("com.meizu.safe", "5.2.1");
        page("com.meizu.safe", "com.meizu.safe.security.AppSecActivity", "com.meizu.safe.security.SHOW_APPSEC");
        makerRun("toast_permission");
    }

    @Test
    public void oppoColorOs() throws Exception {
        oppo("com.coloros.safecenter", "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity");
    }

    @Test
    public void oppoColor() throws Exception {
        oppo("com.color.safecenter", "com.color.safecenter.permission.floatwindow.FloatWindowListActivity");
    }

    @Test
    public void oppoSafe2() throws Exception {
        oppo("com.oppo.safe", "com.oppo.safe.permission.floatwindow.FloatWindowListActivity");
    }

    private void oppo(String safe, String floatList) throws Exception {
        ShadowBuild.setManufacturer("OPPO");
        System.out.println("==== Phone: OPPO with " + safe);
        install(safe, "3.0");
        page(safe, floatList, null);
        makerRun("toast_permission");
    }

    @Test
    public void vivo() throws Exception {
        ShadowBuild.setManufacturer("vivo");
        ShadowBuild.setModel("vivo X9");
        install("com.iqoo.secure", "4.4.0.1");
        page("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.FloatWindowManager", null);
        makerRun("toast_permission");
    }

    @Test
    public void zte() throws Exception {
        ShadowBuild.setManufacturer("ZTE");
        install("com.zte.heartyservice", "6.0");
        page("com.zte.heartyservice", "com.zte.heartyservice.autorun.AppAutoRunManager", null);
        makerRun("autoboot_permission");
    }

    @Test
    public void onePlus() throws Exception {
        ShadowBuild.setManufacturer("OnePlus");
        ShadowBuild.setBrand("OnePlus");
        page("com.oneplus.security", "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity", null);
        makerRun("autoboot_permission");
    }

    /** A start on the maker's phone: to the fix screen, where the person taps the given rows. */
    private void makerRun(String... keys) throws Exception {
        Intent launch = install();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // Nothing of an earlier run.
        }
        app = RuntimeEnvironment.getApplication();
        // A start left through the exit dialog, then a second start in the same process.
        exit(walk(launch));
        List<Activity> open = walk(launch);
        Activity main = open.get(open.size() - 1);
        System.out.println("   strategy on this phone: " + strategyName() + ", half-auto: " + HalfAutoPermissionUtil.isHalfAutoEnabled());
        ActivityController<? extends Activity> fix = fixScreen(main);
        if (fix != null) {
            for (String key : keys) {
                tapRow(fix, key);
                if (key.equals(keys[0])) {
                    accessibility(null, key, app.getString(R.string.app_name));
                }
            }
            fix.pause().stop().restart().start().resume();
            settle();
            while (next(fix.get()) != null) {
                // Screens started before the tap.
            }
            click(fix.get().getWindow().getDecorView(), "optimizeBtn");
            settle();
            Intent guide = next(fix.get());
            System.out.println("   the button opened: " + describe(guide));
            if (guide != null && guide.getComponent() != null && guide.getComponent().getClassName().endsWith("PermissionGuideHalfAutoActivity")) {
                halfAutoGuide(guide);
            }
            fix.pause().stop().destroy();
        }
        close(open);
    }

    private String strategyName() {
        Object strategy = PermissionGuideStrategyFactory.createStrategy(app);
        return strategy == null ? "none" : strategy.getClass().getSimpleName();
    }

    /** Videos tab: the first video, its call-show button, "设置" in the dialog: the fix screen. */
    private ActivityController<? extends Activity> fixScreen(Activity main) throws Exception {
        click(visibleRoot(main), "recyclerview");
        settle();
        Intent video;
        while ((video = next(main)) != null && !video.getComponent().getClassName().endsWith("VideoDetailActivity")) {
            // Screens started before the tap.
        }
        detail = open(video);
        if (detail == null) {
            System.out.println("STOPPED: no video page");
            return null;
        }
        click(visibleRoot(detail), "set_ring");
        settle();
        Dialog dialog = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof SettingCallingDialog) {
                dialog = d;
            }
        }
        if (dialog == null) {
            System.out.println("STOPPED: no call-show dialog");
            return null;
        }
        clickText(dialog.getWindow().getDecorView(), "设置");
        fixRequest = null;
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(detail).getNextStartedActivityForResult()) != null) {
            if (started.intent.getComponent() != null
                    && started.intent.getComponent().getClassName().endsWith("AccessibilityPermissionProcessQuLaiDianActivity")) {
                fixRequest = started;
            }
        }
        if (fixRequest == null) {
            System.out.println("STOPPED: the call-show button opened no fix screen");
            return null;
        }
        System.out.println("   the call-show button opened the fix screen, request " + (fixRequest.requestCode & 0xffff));
        return start(fixRequest.intent);
    }

    private ActivityController<? extends Activity> start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        show(controller.get());
        return controller;
    }

    /** Taps the row of that key and prints the settings page and guide (screen or overlay) it opened. */
    private void tapRow(ActivityController<? extends Activity> fix, String key) throws Exception {
        LinearLayout rows = fix.get().findViewById(R.id.permission_list);
        View row = rows.findViewWithTag(key);
        if (row == null) {
            System.out.println("   no row " + key);
            return;
        }
        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        List<View> before = new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews());
        while (next(fix.get()) != null) {
            // Screens started before the tap.
        }
        System.out.println("-- tap row " + key + " \"" + texts(row) + "\"");
        row.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        List<Intent> opened = new ArrayList<>();
        Intent intent;
        while ((intent = next(fix.get())) != null) {
            opened.add(0, intent);
        }
        if (opened.isEmpty()) {
            System.out.println("   opened nothing");
        }
        for (Intent page : opened) {
            System.out.println("   opened: " + describe(page));
            if (page.getComponent() != null && page.getComponent().getPackageName().equals(app.getPackageName())) {
                Activity guide = open(page);
                if (guide != null) {
                    guide.finish();
                }
            }
        }
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (!before.contains(view)) {
                System.out.println("   overlay window: " + view.getClass().getSimpleName() + " \"" + texts(view) + "\"");
                show(view, "overlay-" + key);
            }
        }
        System.out.println("   setted_" + key + ": " + com.brasarel.mohuanshow.permission.utils.PreferenceUtils.getBoolean("setted_" + key, false)
                + ", done_setted_" + key + ": " + com.brasarel.mohuanshow.permission.utils.PreferenceUtils.getBoolean("done_setted_" + key, false));
    }

    /** The half-auto guide: rows unlock one by one; after each page, "did you enable X?" yes. */
    void halfAutoGuide(Intent intent) throws Exception {
        ActivityController<? extends Activity> guide = start(intent);
        LinearLayout rows = guide.get().findViewById(R.id.ll_container_layout);
        if (rows == null) {
            System.out.println("   the guide closed at once: " + guide.get().isFinishing());
            return;
        }
        for (int i = 0; i < rows.getChildCount() && !guide.get().isFinishing(); i++) {
            // The guide taps the unlocked row itself after a second.
            Thread.sleep(1200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            View row = rows.getChildAt(i);
            List<String> opened = new ArrayList<>();
            Intent page;
            while ((page = next(guide.get())) != null) {
                opened.add(describe(page));
                if (page.getComponent() != null && page.getComponent().getClassName().endsWith("SpecificPermissionActivity")) {
                    Activity specific = open(page);
                    Intent settings = specific == null ? null : next(specific);
                    opened.add("  -> " + describe(settings));
                }
            }
            System.out.println("   row " + i + " " + row.getTag() + " (enabled " + row.isEnabled() + ") opened: " + opened);
            // Back from the settings page.
            guide.pause().stop().restart().start().resume();
            settle();
            Fragment dialog = guide.get().getFragmentManager().findFragmentByTag("halfAutoDailog");
            if (dialog == null || dialog.getView() == null) {
                System.out.println("   no \"did you enable it?\" dialog (dialog " + dialog + ", row " + ReflectionHelpers.getField(guide.get(), "selectedIndex")
                        + "/" + ReflectionHelpers.getField(guide.get(), "maxClickedIndex") + " " + ReflectionHelpers.getField(guide.get(), "clickedPermission")
                        + ", clickable " + ReflectionHelpers.getField(guide.get(), "itemClickable") + ", recheck " + ReflectionHelpers.getField(guide.get(), "needsRecheck")
                        + ", halfAutoDone " + HalfAutoPermissionUtil.isHalfAutoDone((String) row.getTag()) + ", missing " + HalfAutoPermissionUtil.isSpecificPermissionMissing((String) row.getTag()) + ")");
                if (i + 1 < rows.getChildCount() && !rows.getChildAt(i + 1).isEnabled()) {
                    System.out.println("STOPPED: the next row stays locked");
                    break;
                }
                continue;
            }
            System.out.println("   dialog: " + texts(dialog.getView()));
            dialog.getView().findViewById(R.id.btn_right).performClick();
            settle();
            System.out.println("   half-auto done " + row.getTag() + ": " + HalfAutoPermissionUtil.isHalfAutoDone((String) row.getTag()));
        }
        show(guide.get());
        System.out.println("   guide closed: " + guide.get().isFinishing());
        // Leaving the guide ends its polls.
        guide.pause().stop().destroy();
        settle();
    }

    /**
     * The person switches the app's accessibility service on; the system binds it and hands it
     * the events of the settings page that a row opened (holding the app's row).
     */
    private void accessibility(Activity fix, String key, String rowText) {
        if (fix != null) {
            View row = ((LinearLayout) fix.findViewById(R.id.permission_list)).findViewWithTag(key);
            row.performClick();
            settle();
        }
        AccessibilityPermissionService service = Robolectric.setupService(AccessibilityPermissionService.class);
        final AccessibilityNodeInfo appRow = new AccessibilityNodeInfo();
        appRow.setText(rowText);
        appRow.setClickable(true);
        appRow.setBoundsInScreen(new Rect(0, 400, 720, 500));
        AccessibilityNodeInfo window = new AccessibilityNodeInfo() {
            @Override
            public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text) {
                return text != null && rowText.contains(text) ? Collections.singletonList(appRow)
                        : Collections.<AccessibilityNodeInfo>emptyList();
            }
        };
        shadowOf(service).setRootInActiveWindow(window);
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED));
        settle();
        System.out.println("   the service clicked: " + shadowOf(appRow).getPerformedActions()
                + ", global actions: " + shadowOf(service).getGlobalActionsPerformed()
                + ", done_setted_" + key + ": " + com.brasarel.mohuanshow.permission.utils.PreferenceUtils.getBoolean("done_setted_" + key, false));
        Intent mask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (mask != null) {
            System.out.println("   it opened: " + describe(mask));
            try {
                visit(mask);
            } catch (Exception e) {
                System.out.println("STOPPED: " + e);
            }
        }
    }

    static void install(String packageName, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** A settings page of the phone, opened by its component or by the given action. */
    static void page(String packageName, String className, String action) {
        ComponentName component = new ComponentName(packageName, className);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action == null ? Intent.ACTION_MAIN : action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (action != null && action.contains("MANAGE_OVERLAY")) {
            filter.addDataScheme("package");
        }
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    private String started(Activity activity) {
        List<String> all = new ArrayList<>();
        Intent intent;
        while ((intent = next(activity)) != null) {
            all.add(describe(intent));
        }
        return all.isEmpty() ? "nothing" : all.toString();
    }

    private static String describe(Intent intent) {
        if (intent == null) {
            return "nothing";
        }
        String extras = intent.getExtras() == null ? "" : " " + intent.getExtras().keySet();
        return (intent.getComponent() != null ? intent.getComponent().getClassName()
                : intent.getAction() + (intent.getData() == null ? "" : " " + intent.getData())) + extras;
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
