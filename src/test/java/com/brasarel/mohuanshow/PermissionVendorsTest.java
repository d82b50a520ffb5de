package com.brasarel.mohuanshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.app.Application;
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
import android.widget.TextView;

import com.brasarel.mohuanshow.permission.IPermissionGuideStrategy;
import com.brasarel.mohuanshow.permission.OuterPermissionActivity;
import com.brasarel.mohuanshow.permission.OuterTwoStepPermissionActivity;
import com.brasarel.mohuanshow.permission.PermissionGuideStrategyFactory;
import com.brasarel.mohuanshow.permission.ZtePermissionGuideStrategy;
import com.brasarel.mohuanshow.permission.huawei.HuaweiPermissionGuideStrategy;
import com.brasarel.mohuanshow.permission.huawei.bnd_al00.HuaweiBNDAL00PermissionGuideStrategy;
import com.brasarel.mohuanshow.permission.huawei.d2_2010.HuaweiD22010PermissionGuideStrategy;
import com.brasarel.mohuanshow.permission.meizu.MeizuPermissionStrategy;
import com.brasarel.mohuanshow.permission.miui.MiuiPermissionGuideStrategy;
import com.brasarel.mohuanshow.permission.oneplus.OnePlusLegacyStrategy;
import com.brasarel.mohuanshow.permission.oppo.OppoColorOSPermissionGuideStrategy;
import com.brasarel.mohuanshow.permission.samsung.SamsungPermissionStrategy;
import com.brasarel.mohuanshow.permission.utils.PreferenceUtils;
import com.brasarel.mohuanshow.permission.vivo.VivoGuideStrategy;
import com.brasarel.mohuanshow.permission.vivo.VivoGuildActivity;
import com.brasarel.mohuanshow.service.AccessibilityPermissionService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The phone makers' strategies: Robolectric's ShadowBuild, system properties or an installed
 * package make the factory pick a maker; a dispatched key opens that maker's page and guide.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionVendorsTest {

    private final int sdk = Build.VERSION.SDK_INT;

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void install(String packageName, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /** A settings page that resolves, opened by its component or by the given action. */
    private static ComponentName page(String packageName, String className, String action) {
        ComponentName component = new ComponentName(packageName, className);
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action == null ? Intent.ACTION_MAIN : action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (action != null && action.contains("MANAGE_OVERLAY")) {
            filter.addDataScheme("package");
        }
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(component, filter);
        return component;
    }

    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Dispatches the key as the fix screen does and returns the activities it started. */
    private static List<Intent> dispatch(IPermissionGuideStrategy strategy, Activity host, String key) {
        strategy.dispatchAction(key);
        idle(500);
        List<Intent> started = new ArrayList<>();
        Intent intent;
        // getNextStartedActivity hands out the latest first.
        while ((intent = shadowOf(host).getNextStartedActivity()) != null) {
            started.add(0, intent);
        }
        return started;
    }

    private static String appName() {
        return app().getString(R.string.app_name);
    }

    /** Shows the guide activity the strategy started and returns its visible text. */
    private static String showGuide(Intent guide) throws Exception {
        Class<? extends Activity> type = Class.forName(guide.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, guide).setup().get();
        return texts(activity.getWindow().getDecorView());
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * A settings page as the app's accessibility service sees it, holding one row per given text.
     * The service hands its events to the strategy that dispatched last.
     */
    private static AccessibilityNodeInfo window(final String... rows) {
        final List<AccessibilityNodeInfo> nodes = new ArrayList<>();
        for (String text : rows) {
            AccessibilityNodeInfo row = new AccessibilityNodeInfo();
            row.setText(text);
            row.setClickable(true);
            row.setBoundsInScreen(new Rect(0, 400, 720, 500));
            nodes.add(row);
        }
        return new AccessibilityNodeInfo() {
            @Override
            public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text) {
                for (AccessibilityNodeInfo node : nodes) {
                    if (text != null && node.getText().toString().contains(text)) {
                        return Collections.singletonList(node);
                    }
                }
                return Collections.emptyList();
            }
        };
    }

    private static AccessibilityService service(AccessibilityNodeInfo root) {
        AccessibilityService service = Robolectric.setupService(AccessibilityPermissionService.class);
        shadowOf(service).setRootInActiveWindow(root);
        return service;
    }

    @Test
    public void huaweiOpensFloatingWindowListWithGuide() throws Exception {
        install("com.huawei.systemmanager", "5.0.1");
        ComponentName monitor = page("com.huawei.systemmanager",
                "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity", null);
        Activity host = host();
        IPermissionGuideStrategy strategy = PermissionGuideStrategyFactory.createStrategy(host);
        assertTrue(strategy instanceof HuaweiPermissionGuideStrategy);

        List<Intent> started = dispatch(strategy, host, "toast_permission");
        assertEquals(monitor, started.get(0).getComponent());
        assertEquals(OuterPermissionActivity.class.getName(), started.get(1).getComponent().getClassName());
        assertEquals(R.layout.huawei_permission_general_guide, started.get(1).getIntExtra("viewstub_id", 0));
        assertTrue(PreferenceUtils.getBoolean("setted_toast_permission", false));
        String guide = showGuide(started.get(1));
        assertTrue(guide, guide.contains(appName()));
        assertTrue(guide, guide.contains(app().getString(R.string.huawei_permission_action_switch_on_v2)));

        // The battery page gets the three-row guide.
        page("com.android.settings", "com.android.settings.HighPower", "android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
        started = dispatch(strategy, host, "doze_permisison");
        assertEquals(OuterTwoStepPermissionActivity.class.getName(), started.get(1).getComponent().getClassName());
        guide = showGuide(started.get(1));
        assertTrue(guide, guide.contains(app().getString(R.string.huawei_permission_doze_step3_text)));
    }

    @Test
    public void huaweiBndAl00ListsKeysAndItsHandlerSwitchesTheFloatingWindowOn() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 24);
        install("com.huawei.systemmanager", "5.0.1");
        page("com.huawei.systemmanager", "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity", null);
        Activity host = host();
        IPermissionGuideStrategy strategy = PermissionGuideStrategyFactory.createStrategy(host);
        assertTrue(strategy instanceof HuaweiBNDAL00PermissionGuideStrategy);
        // The configured permissions, TOAST first and SYSTEM_DIALING last, by their keys.
        List list = strategy.getPermissionList();
        assertEquals("toast_permission", list.get(0));
        assertEquals("system_dialing_permission", list.get(list.size() - 1));
        assertEquals(new java.util.HashSet<Object>(list).size(), list.size());

        List<Intent> started = dispatch(strategy, host, "toast_permission");
        assertEquals(OuterPermissionActivity.class.getName(), started.get(1).getComponent().getClassName());

        AccessibilityNodeInfo root = window(appName());
        AccessibilityService service = service(root);
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED));
        assertTrue(PreferenceUtils.getBoolean("done_setted_toast_permission", false));
        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_BACK),
                shadowOf(service).getGlobalActionsPerformed());
    }

    @Test
    public void huaweiD2AutobootOnVersion5OpensOnlyTheStartupListAndOneGuide() {
        ShadowBuild.setModel("HUAWEI D2-2010");
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
        install("com.huawei.systemmanager", "5.0.1");
        ComponentName startup = page("com.huawei.systemmanager",
                "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity", null);
        page("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity", null);
        Activity host = host();
        IPermissionGuideStrategy strategy = PermissionGuideStrategyFactory.createStrategy(host);
        assertTrue(strategy instanceof HuaweiD22010PermissionGuideStrategy);

        List<Intent> started = dispatch(strategy, host, "autoboot_permission");
        assertEquals(2, started.size());
        assertEquals(startup, started.get(0).getComponent());
        assertEquals(OuterPermissionActivity.class.getName(), started.get(1).getComponent().getClassName());
    }

    @Test
    public void samsungShowsItsOverlayOverTheOverlaySettings() {
        install("com.samsung.android.contacts", "1.0");
        page("com.android.settings", "com.android.settings.ManageOverlay",
                "android.settings.action.MANAGE_OVERLAY_PERMISSION");
        Activity host = host();
        IPermissionGuideStrategy strategy = PermissionGuideStrategyFactory.createStrategy(host);
        assertTrue(strategy instanceof SamsungPermissionStrategy);

        List<Intent> started = dispatch(strategy, host, "toast_permission");
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", started.get(0).getAction());
        WindowManager windowManager = (WindowManager) host.getSystemService(Context.WINDOW_SERVICE);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
        String overlay = texts(windows.get(windows.size() - 1));
        assertTrue(overlay, overlay.contains(app().getString(R.string.samsung_s7_toast_one)));
    }

    @Test
    public void miuiOpensThePermissionEditorWithGuide() throws Exception {
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V9");
        ComponentName editor = page("com.miui.securitycenter",
                "com.miui.permcenter.permissions.PermissionsEditorActivity", "miui.intent.action.APP_PERM_EDITOR");
        Activity host = host();
        IPermissionGuideStrategy strategy = PermissionGuideStrategyFactory.createStrategy(host);
        assertTrue(strategy instanceof MiuiPermissionGuideStrategy);

        List<Intent> started = dispatch(strategy, host, "toast_permission");
        assertEquals(editor, started.get(0).getComponent());
        assertEquals(host.getPackageName(), started.get(0).getStringExtra("extra_pkgname"));
        assertEquals(OuterPermissionActivity.class.getName(), started.get(1).getComponent().getClassName());
        showGuide(started.get(1));
    }

    @Test
    public void meizuOpensTheAppsSecurityPageWithItsLogoAndNameGuide() throws Exception {
        install("com.meizu.safe", "5.2.1");
        page("com.meizu.safe", "com.meizu.safe.security.AppSecActivity", "com.meizu.safe.security.SHOW_APPSEC");
        Activity host = host();
        IPermissionGuideStrategy strategy = PermissionGuideStrategyFactory.createStrategy(host);
        assertTrue(strategy instanceof MeizuPermissionStrategy);

        List<Intent> started = dispatch(strategy, host, "toast_permission");
        assertEquals("com.meizu.safe.security.SHOW_APPSEC", started.get(0).getAction());
        String guide = showGuide(started.get(1));
        assertTrue(guide, guide.contains(appName()));

        AccessibilityService service = service(window("悬浮窗"));
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED));
        assertTrue(PreferenceUtils.getBoolean("done_setted_toast_permission", false));
    }

    @Test
    public void oppoColorOsOpensTheFloatingWindowListAndClicksTheAppsEntry() {
        install("com.coloros.safecenter", "3.0");
        ComponentName list = page("com.coloros.safecenter",
                "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity", null);
        Activity host = host();
        IPermissionGuideStrategy strategy = PermissionGuideStrategyFactory.createStrategy(host);
        assertTrue(strategy instanceof OppoColorOSPermissionGuideStrategy);

        // ColorOS gets no picture guide: the accessibility flow clicks through the pages.
        List<Intent> started = dispatch(strategy, host, "toast_permission");
        assertEquals(Collections.singletonList(list),
                Collections.singletonList(started.get(started.size() - 1).getComponent()));
        AccessibilityNodeInfo page = window("悬浮窗管理", appName());
        service(page).onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));
        assertEquals(Collections.singletonList(AccessibilityNodeInfo.ACTION_CLICK),
                shadowOf(page.findAccessibilityNodeInfosByText(appName()).get(0)).getPerformedActions());
    }

    @Test
    public void vivoMasksTheAppsRowOnTheFloatingWindowPage() {
        install("com.iqoo.secure", "4.4.0.1");
        ComponentName manager = page("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.FloatWindowManager", null);
        Activity host = host();
        IPermissionGuideStrategy strategy = PermissionGuideStrategyFactory.createStrategy(host);
        assertTrue(strategy instanceof VivoGuideStrategy);

        List<Intent> started = dispatch(strategy, host, "toast_permission");
        assertEquals(manager, started.get(0).getComponent());
        service(window(appName())).onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));
        Intent mask = shadowOf(host).getNextStartedActivity();
        assertEquals(VivoGuildActivity.class.getName(), mask.getComponent().getClassName());
        assertEquals(450, mask.getIntExtra("y", 0));
        assertEquals(100, mask.getIntExtra("height", 0));
        assertNotNull(Robolectric.buildActivity(VivoGuildActivity.class, mask).setup().get());
    }

    @Test
    public void zteOpensTheAutorunListWithGuide() throws Exception {
        install("com.zte.heartyservice", "6.0");
        ComponentName autorun = page("com.zte.heartyservice", "com.zte.heartyservice.autorun.AppAutoRunManager", null);
        Activity host = host();
        IPermissionGuideStrategy strategy = PermissionGuideStrategyFactory.createStrategy(host);
        assertTrue(strategy instanceof ZtePermissionGuideStrategy);

        List<Intent> started = dispatch(strategy, host, "autoboot_permission");
        assertEquals(autorun, started.get(0).getComponent());
        String guide = showGuide(started.get(1));
        assertTrue(guide, guide.contains(appName()));
    }

    @Test
    public void onePlusHalfAutoGuideAsksAfterTheSettingsPage() throws Exception {
        // OnePlus shares the default strategy's stock pages; its guide still asks "did you enable it?".
        ShadowBuild.setManufacturer("OnePlus");
        org.robolectric.android.controller.ActivityController<com.brasarel.mohuanshow.permission.PermissionGuideHalfAutoActivity> guide =
                Robolectric.buildActivity(com.brasarel.mohuanshow.permission.PermissionGuideHalfAutoActivity.class).setup();
        Thread.sleep(1500);
        idle(100);
        guide.pause().stop().restart().start().resume();
        idle(100);
        assertNotNull(guide.get().getFragmentManager().findFragmentByTag("halfAutoDailog"));
    }

    @Test
    public void onePlusOpensTheAutoLaunchListWithGuide() throws Exception {
        ShadowBuild.setManufacturer("OnePlus");
        ComponentName chain = page("com.oneplus.security",
                "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity", null);
        Activity host = host();
        IPermissionGuideStrategy strategy = PermissionGuideStrategyFactory.createStrategy(host);
        assertTrue(strategy instanceof OnePlusLegacyStrategy);

        List<Intent> started = dispatch(strategy, host, "autoboot_permission");
        assertEquals(chain, started.get(0).getComponent());
        showGuide(started.get(1));
    }
}
