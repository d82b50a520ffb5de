package com.brasarel.mohuanshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasarel.mohuanshow.permission.PermissionGuideHalfAutoActivity;
import com.brasarel.mohuanshow.permission.SpecificPermissionActivity;
import com.brasarel.mohuanshow.permission.accessibilitypermission.AccessibilityListItemView;
import com.brasarel.mohuanshow.permission.accessibilitypermission.AccessibilityPermissionProcessFateActivity;
import com.brasarel.mohuanshow.permission.accessibilitypermission.AccessibilityPermissionProcessQuLaiDianActivity;
import com.brasarel.mohuanshow.permission.checker.PermissionCallback;
import com.brasarel.mohuanshow.permission.checker.PermissionFakeActivity;
import com.brasarel.mohuanshow.permission.checker.PermissionRequestManager;
import com.brasarel.mohuanshow.permission.factory.PermissionGuideRegistry;
import com.brasarel.mohuanshow.permission.utils.PreferenceUtils;
import com.brasarel.mohuanshow.permission.utils.device.HalfAutoPermissionUtil;
import com.brasarel.mohuanshow.service.AccessibilityPermissionService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionCoreTest {

    private final int sdk = Build.VERSION.SDK_INT;

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static List<String> keys() {
        List<String> keys = new ArrayList<>();
        for (Object key : PermissionGuideRegistry.getAllGuides()) {
            keys.add((String) key);
        }
        return keys;
    }

    /** The NX569H on API 23 takes the generic strategy, whose rows and guide steps are live. */
    private void onNx569h() {
        ShadowBuild.setModel("NX569H");
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
    }

    private static AccessibilityListItemView row(Activity activity, String key) {
        LinearLayout list = activity.findViewById(R.id.permission_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (key.equals(list.getChildAt(i).getTag())) {
                return (AccessibilityListItemView) list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + key);
    }

    private static String rowTitle(Activity activity, String key) {
        return ((TextView) row(activity, key).findViewById(R.id.tv_item_center)).getText().toString();
    }

    @Test
    public void fixScreenListsTheConfiguredPermissions() {
        Activity activity = Robolectric.setupActivity(AccessibilityPermissionProcessQuLaiDianActivity.class);
        LinearLayout list = activity.findViewById(R.id.permission_list);
        List<String> keys = keys();
        assertEquals(11, keys.size());
        assertEquals(keys.size(), list.getChildCount());
        for (int i = 0; i < keys.size(); i++) {
            assertEquals(keys.get(i), list.getChildAt(i).getTag());
        }
        // Each row shows the item of its own key.
        assertEquals(app().getString(R.string.hai_ringtone_permission), rowTitle(activity, "call_ringtone_permission"));
        assertEquals("魔幻壁纸快捷方式", rowTitle(activity, "install_short_cut"));
        assertEquals(app().getString(R.string.hai_floating_windows_permission), rowTitle(activity, "toast_permission"));
        assertEquals(app().getString(R.string.system_dialing_permission), rowTitle(activity, "system_dialing_permission"));
        // Not done yet: the state glyph is "c", and the button starts the setting.
        TextView state = row(activity, "toast_permission").findViewById(R.id.iv_item_end);
        assertEquals("c", state.getText().toString());
        assertEquals(app().getString(R.string.set_permission),
                ((TextView) activity.findViewById(R.id.optimizeBtn)).getText().toString());

        // The older fix screen, with the same rows not done, shows no success either.
        Activity older = Robolectric.setupActivity(AccessibilityPermissionProcessFateActivity.class);
        assertFalse(app().getString(R.string.permission_auto_setting_success).equals(
                ((TextView) older.findViewById(R.id.optimizeBtn)).getText().toString()));
    }

    @Test
    public void requestedPermissionsAreAskedOnTheHostAndReported() {
        List<String> granted = new ArrayList<>();
        List<String> checked = new ArrayList<>();
        PermissionRequestManager.getInstance(app()).requestPermissions(Collections.singletonList(Manifest.permission.CAMERA),
                new PermissionCallback() {
                    @Override
                    public void onPermissionGranted(String permission) {
                        granted.add(permission);
                    }

                    @Override
                    public void onPermissionDenied(String permission) {
                    }

                    @Override
                    public void onPermissionsChecked(List<String> allGrantedPermissions, List<String> allDeniedPermissions) {
                        checked.addAll(allGrantedPermissions);
                    }
                });
        Intent host = shadowOf(app()).getNextStartedActivity();
        assertEquals(PermissionFakeActivity.class.getName(), host.getComponent().getClassName());
        PermissionFakeActivity activity = Robolectric.buildActivity(PermissionFakeActivity.class, host).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(42, request.requestCode);
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), Arrays.asList(request.requestedPermissions));

        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(42, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), granted);
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), checked);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingARowDispatchesItsKeyAndMarksItSet() {
        onNx569h();
        Activity activity = Robolectric.setupActivity(AccessibilityPermissionProcessQuLaiDianActivity.class);

        row(activity, "call_ringtone_permission").performClick();

        assertTrue(PreferenceUtils.getBoolean("setted_call_ringtone_permission", false));
        assertEquals("run", PreferenceUtils.getString("run_call_ringtone_permission", null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, next.getAction());
    }

    @Test
    public void allDoneEndsWith100AndBackWith101() {
        for (String key : keys()) {
            HalfAutoPermissionUtil.markHalfAutoDone(key);
        }
        PreferenceUtils.putBoolean("setted_system_dialing_permission", true);
        shadowOf(app().getSystemService(TelecomManager.class)).setDefaultDialerPackage(app().getPackageName());

        ActivityController<AccessibilityPermissionProcessQuLaiDianActivity> done =
                Robolectric.buildActivity(AccessibilityPermissionProcessQuLaiDianActivity.class).setup();
        Activity activity = done.get();
        TextView button = activity.findViewById(R.id.optimizeBtn);
        assertEquals(app().getString(R.string.permission_auto_setting_success), button.getText().toString());
        assertEquals("d", ((TextView) row(activity, "toast_permission").findViewById(R.id.iv_item_end)).getText().toString());
        button.performClick();
        assertEquals(100, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        Activity second = Robolectric.setupActivity(AccessibilityPermissionProcessQuLaiDianActivity.class);
        second.onBackPressed();
        assertEquals(101, shadowOf(second).getResultCode());
        assertTrue(second.isFinishing());
    }

    @Test
    public void theDialingKeyAsksToBecomeTheDefaultDialer() {
        // The half-auto guide of a plain device opens its row's key this way.
        Intent open = new Intent(app(), SpecificPermissionActivity.class)
                .putExtra("permission_list", new String[]{"system_dialing_permission"});
        Robolectric.buildActivity(SpecificPermissionActivity.class, open).setup();

        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER, next.getAction());
        assertEquals(app().getPackageName(), next.getStringExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME));
        assertTrue(PreferenceUtils.getBoolean("setted_system_dialing_permission", false));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void halfAutoConfirmDialogMarksTheRowDoneAndUnlocksTheNext() throws Exception {
        onNx569h();
        ActivityController<PermissionGuideHalfAutoActivity> guide =
                Robolectric.buildActivity(PermissionGuideHalfAutoActivity.class).setup();
        Activity activity = guide.get();
        LinearLayout rows = activity.findViewById(R.id.ll_container_layout);
        assertTrue(rows.getChildAt(0).isEnabled());
        assertFalse(rows.getChildAt(1).isEnabled());
        // A locked row is tall enough for its name and its 等待开启 button.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup locked = (ViewGroup) rows.getChildAt(1);
        assertEquals("等待开启", ((TextView) locked.findViewById(R.id.btn_open)).getText().toString());
        View content = locked.getChildAt(0);
        content.measure(View.MeasureSpec.makeMeasureSpec(content.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue(content.getMeasuredHeight() <= locked.getHeight());
        String first = (String) rows.getChildAt(0).getTag();

        // Row 0 is clicked by the guide after one second: its settings page opens.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PreferenceUtils.getBoolean("setted_" + first, false));

        // Back from the settings page: "did you enable it?"
        guide.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("halfAutoDailog");
        assertNotNull(dialog);
        dialog.getView().findViewById(R.id.btn_right).performClick();

        assertTrue(HalfAutoPermissionUtil.isHalfAutoDone(first));
        assertTrue(rows.getChildAt(1).isEnabled());
        assertEquals("d", ((TextView) rows.getChildAt(0).findViewById(R.id.iv_done)).getText().toString());
    }

    @Test
    public void halfAutoResetGuideFinishesWhenTheLastRowIsBackFromItsPage() throws Exception {
        // All rows done before, as the fix screen's reset button opens the guide.
        for (String key : keys()) {
            HalfAutoPermissionUtil.markHalfAutoDone(key);
        }
        PreferenceUtils.putString("auto_setting_success", "one");
        onNx569h();
        ActivityController<PermissionGuideHalfAutoActivity> guide =
                Robolectric.buildActivity(PermissionGuideHalfAutoActivity.class).setup();
        int rows = ((LinearLayout) guide.get().findViewById(R.id.ll_container_layout)).getChildCount();
        for (int i = 0; i < rows; i++) {
            Thread.sleep(1500);
            shadowOf(Looper.getMainLooper()).idle();
            guide.pause().stop().restart().start().resume();
            shadowOf(Looper.getMainLooper()).idle();
            if (i < rows - 1) {
                ((DialogFragment) guide.get().getFragmentManager().findFragmentByTag("halfAutoDailog"))
                        .getView().findViewById(R.id.btn_right).performClick();
            }
        }
        assertTrue(guide.get().isFinishing());
    }

    @Test
    public void theServiceHandsItsEventsToTheStrategy() {
        // A Huawei BND-AL00 (API 24): a tap on the floating-window row opens its settings list,
        // where the strategy's handler switches the app's row on.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 24);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.huawei.systemmanager";
        info.versionName = "5.0.1";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(app().getPackageManager()).installPackage(info);
        ComponentName monitor = new ComponentName("com.huawei.systemmanager",
                "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(monitor);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(monitor, filter);
        Activity activity = Robolectric.setupActivity(AccessibilityPermissionProcessQuLaiDianActivity.class);
        row(activity, "toast_permission").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        final AccessibilityNodeInfo appRow = new AccessibilityNodeInfo();
        appRow.setText(app().getString(R.string.app_name));
        appRow.setClickable(true);
        appRow.setBoundsInScreen(new Rect(0, 400, 720, 500));
        AccessibilityNodeInfo window = new AccessibilityNodeInfo() {
            @Override
            public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text) {
                return text != null && appRow.getText().toString().contains(text)
                        ? Collections.singletonList(appRow) : Collections.<AccessibilityNodeInfo>emptyList();
            }
        };
        AccessibilityPermissionService service = Robolectric.setupService(AccessibilityPermissionService.class);
        shadowOf(service).setRootInActiveWindow(window);

        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED));

        assertTrue(PreferenceUtils.getBoolean("done_setted_toast_permission", false));
        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_BACK),
                shadowOf(service).getGlobalActionsPerformed());
    }
}
