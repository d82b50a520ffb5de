/*
 * Shows a list of permission rows picked by a guide strategy, checks whether each is done every
 * time the activity resumes, and sets the banner, title and main button text to match. The main
 * button either finishes the page, when every row is done, or opens one of two guide activities,
 * depending on the half-auto setting. Each row carries its permission key as its view tag, and a
 * click passes that key to a strategy's dispatchAction on the device types the code checks for.
 * Completion is saved under "isAllPermissionDone" and in several preference flags. On destroy,
 * analytics events record success, failure or a manual return. firstLaunch and initialLoad are
 * cleared after the first onResume, which changes how refreshState reacts on later resumes.
 */
package com.brasarel.mohuanshow.permission.accessibilitypermission;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.IPermissionGuideStrategy;
import com.brasarel.mohuanshow.permission.PermissionAccessibilityGuide;
import com.brasarel.mohuanshow.permission.PermissionGuideHalfAutoActivity;
import com.brasarel.mohuanshow.permission.PermissionGuideStrategyFactory;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.AutoBootItem;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.BackShowItem;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.BackgroundProtectItem;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.BackgroundProtectOpenItem;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.CallNotificationItem;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.CallPhoneItem;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.CreateShortcutItem;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.FloatWindowItem;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.LockScreenItem;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.PermissionItem;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.PowerOptimizationItem;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.RingtoneItem;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.SystemDialingItem;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.TrustAppItem;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.VivoNotificationItem;
import com.brasarel.mohuanshow.permission.checker2.ActiveFlag;
import com.brasarel.mohuanshow.permission.checker2.PermissionConfig;
import com.brasarel.mohuanshow.permission.i.a.c.BaseUtil;
import com.brasarel.mohuanshow.permission.dialer.base.baseutil.thread.BackgroundExecutor;
import com.brasarel.mohuanshow.permission.factory.PermissionGuideRegistry;
import com.brasarel.mohuanshow.permission.utils.DeviceQuirks;
import com.brasarel.mohuanshow.permission.utils.DialerLaunchIntent;
import com.brasarel.mohuanshow.permission.utils.PermissionHelper;
import com.brasarel.mohuanshow.permission.utils.PreferenceUtils;
import com.brasarel.mohuanshow.permission.utils.ResourceUtils;
import com.brasarel.mohuanshow.permission.utils.StringUtils;
import com.brasarel.mohuanshow.permission.utils.TPBaseActivity;
import com.brasarel.mohuanshow.permission.utils.device.HalfAutoPermissionUtil;
import com.brasarel.mohuanshow.permission.utils.device.PrefsHelper;
import com.brasarel.mohuanshow.permission.vivo.VIVO_VERSION;
import com.brasarel.mohuanshow.permission.vivo.VivoPermissionGuideStrategyBase;
import com.brasarel.mohuanshow.permission.widget.HalfAutoPermissionCheckDialog;
import com.brasarel.mohuanshow.utils.EventLogger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Sets result code 100 after a confirmed success and 101 on back press, so a caller can tell the
 * two exits apart.
 */
public class AccessibilityPermissionProcessQuLaiDianActivity extends TPBaseActivity {


    private ImageView bannerIcon;
    private TextView bannerTips;
    private LinearLayout permissionList;
    private TextView openTxt;
    private TextView title;
    /**
     * Set once refreshState has launched the half-auto guide after a failed automatic run, so that
     * launch happens at most once per activity instance.
     */
    private boolean autoGuideStarted;
    private View openLine;
    private TextView resetText;

    private TextView optimizeBtn;
    /**
     * Static, so it outlives this activity instance; it is set on each button click and nothing
     * here sets it back to false.
     */
    public static boolean optimizeClicked = false;

    private LottieAnimationView handAnim;

    /**
     * True from onCreate until the end of the first onResume; refreshState uses it to pick the
     * initial button labels instead of the failure branch.
     */
    private boolean initialLoad;
    /**
     * Read from the launching intent; only returnToHomeIfNeeded consults it.
     */
    private boolean needBackToHome;
    /**
     * Set after the main button is handled; onDestroy uses it to choose between the "failed" and
     * "manually returned" events and to decide whether to report per-item results.
     */
    private boolean optimizing = false;

    /**
     * Keeps refreshState from finishing the page on the very first resume, even when every row is
     * already done.
     */
    private boolean firstLaunch = true;

    /**
     * Filled once by populateItems, in the same order as the strategy's permission list; every
     * later lookup finds a row with permissionList.findViewById(item.getId()), so each row must
     * carry its item's id.
     */
    private List<PermissionItem> permissionItems = new ArrayList<>();

    /**
     * One listener shared by every row; it is built in the constructor, before onCreate runs.
     */
    private final PermissionItemClickListener itemClickListener;

    public AccessibilityPermissionProcessQuLaiDianActivity() {
        itemClickListener = new PermissionItemClickListener(this);
    }

    /**
     * Pairs item i from the registry with key i from the strategy's permission list, so the loop
     * assumes both lists have the same length and order.
     */
    private void populateItems() {
        // The strategy depends on whether half-auto mode is on; the click listeners later create a
        // second strategy without that flag.
        IPermissionGuideStrategy guideStrategy = PermissionGuideStrategyFactory.createStrategy(this, HalfAutoPermissionUtil.isHalfAutoEnabled());
        permissionItems.addAll(PermissionGuideRegistry.getGuides(guideStrategy.getPermissionList()));
        for (int i =0;i< permissionItems.size(); i++) {
            AccessibilityListItemView permissionItemView = new AccessibilityListItemView(this);
            permissionList.addView(permissionItemView);
            permissionItemView.bind(permissionItems.get(i));
            // The tag is the permission key string; both click handlers cast it back to String
            // before dispatching.
            permissionItemView.setTag(guideStrategy.getPermissionList().get(i));
            permissionItemView.setOnClickListener(itemClickListener);
        }
    }


    /**
     * Must run after setContentView, since every view lookup below depends on the inflated layout.
     */
    private void initViews() {
        title = (TextView) findViewById(R.id.title);

        permissionList = (LinearLayout) findViewById(R.id.permission_list);
        bannerIcon = (ImageView) findViewById(R.id.banner_icon);
        bannerTips = (TextView) findViewById(R.id.banner_tips);
        resetText = (TextView) findViewById(R.id.reset_text);
        openTxt = (TextView) findViewById(R.id.open_txt);
        openLine = findViewById(R.id.open_line);
        handAnim = (LottieAnimationView) findViewById(R.id.hand_anim);

        findViewById(R.id.funcbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("devuser:onClick", "back");
                onBackPressed();
            }
        });

        // Called only after permissionList is assigned, because populateItems adds the rows to it.
        populateItems();
        optimizeBtn = (TextView) findViewById(R.id.optimizeBtn);
        optimizeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static flag is set before the action and optimizing after it; finish()
                // inside onOptimizeAction does not destroy the activity at once, so optimizing is
                // already true when onDestroy runs.
                optimizeClicked = true;
                onOptimizeAction();
                optimizing = true;
            }
        });

        // Only in strict mode, and playGuideAnimation itself plays at most once per install.
        if (PermissionConfig.getInstance().isStrictMode()) playGuideAnimation(handAnim);
    }

    /**
     * Combines every row's isDone; an empty item list yields true. Besides computing the result,
     * it clears three dialing preference flags when the system-dialing row is present, the default
     * dialer is not set and the device does not keep the dialing permission. The result is saved
     * under "isAllPermissionDone". It is called from onCreate on a background thread, from
     * refreshState, onOptimizeAction and onDestroy.
     */
    private boolean isAllPermissionDone() {
        boolean isDone = true;
        for (PermissionItem item : permissionItems) {
            AccessibilityListItemView permissionItemView = (AccessibilityListItemView) permissionList.
                    findViewById(item.getId());

            // The system-dialing row is found by comparing its displayed title with the string
            // resource, so changing that text changes which row matches.
            if (TextUtils.equals(permissionItemView.getTitle(), getString(R.string.system_dialing_permission))
                    && !IPermissionGuideStrategy.isDefaultDialerSet()) {

                if (!DeviceQuirks.isDialingPermissionKept()) {
                    PreferenceUtils.putBoolean("setted_system_dialing_permission", false);
                    PreferenceUtils.putBoolean("done_setted_system_dialing_permission", false);
                    PreferenceUtils.putBoolean("done_setted_half_autosystem_dialing_permission", false);
                }
            }

            // Once isDone is false, the short-circuit skips later isDone calls, but the loop still
            // runs the preference reset above for every row.
            isDone = isDone && permissionItemView.isDone();
        }
        PrefsHelper.putValue(this, "isAllPermissionDone", isDone);

        return isDone;
    }

    private void returnToHomeIfNeeded() {
        if (needBackToHome) {
            // Opens the dialer launch intent in addition to whatever the caller does next;
            // onOptimizeAction still finishes this activity afterwards.
            startActivity(DialerLaunchIntent.createDialerIntent(this));
        }
    }

    /**
     * 优化设置
     */
    private void onOptimizeAction() {
        // When every row is done, the button's current text, as set by refreshState, picks the
        // action. The success label marks "auto_setting_success" as "one", may return home, and
        // sets result 100. A reset label reopens the half-auto guide. Either way the activity
        // finishes. When rows are still open, it logs the start, sets "permission_click_set", and
        // opens a guide without finishing.
        boolean isDone = isAllPermissionDone();
        if (isDone) {
            HalfAutoPermissionUtil.isHalfAutoEnabled();
            // Behaviour depends on matching the trimmed label text, so editing these strings or
            // the labels set in refreshState changes which branch runs.
            if (optimizeBtn.getText().toString().trim().equals(getResources().getString(R.string.permission_auto_setting_success))) {
                PreferenceUtils.putString("auto_setting_success", "one");
                returnToHomeIfNeeded();
                setResult(100);
            }
            if (optimizeBtn.getText().toString().trim().equals(getResources().getString(R.string.permission_reset))
                    || optimizeBtn.getText().toString().trim().equals(getResources().getString(R.string.permission_auto_reset))) {
                Intent intent = new Intent(this, PermissionGuideHalfAutoActivity.class);
                // List type 7 and start_main_screen_when_exit=true are the same extras used in the
                // not-done branch below.
                intent.putExtra("permission_list_type", 7);
                intent.putExtra("start_main_screen_when_exit", true);
                startActivity(intent);
            }
            // Reached in every done case, including when the label matches neither string.
            finish();
        } else {
            MobclickAgent.onEvent(this, "Start-setting-permissions");
            PreferenceUtils.putBoolean("permission_click_set", true);
            // With half-auto on, the accessibility guide opens with from="callog"; with it off,
            // the half-auto guide activity opens instead.
            if (HalfAutoPermissionUtil.isHalfAutoEnabled()) {
                EventLogger.logEvent("All_permission_start_setting");
                Intent intent = new Intent(AccessibilityPermissionProcessQuLaiDianActivity.this,
                        PermissionAccessibilityGuide.class);
                intent.putExtra("from", "callog");
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, PermissionGuideHalfAutoActivity.class);
                intent.putExtra("permission_list_type", 7);
                intent.putExtra("start_main_screen_when_exit", true);
                startActivity(intent);
            }
        }
    }


    private void showExitDialog() {
        // Config texts win when present; TextUtils.isEmpty treats null and "" alike, so either
        // falls back to the resource strings.
        String permissionNotFinishContent = PermissionConfig.getInstance().getDesc();
        if (TextUtils.isEmpty(permissionNotFinishContent)) {
            permissionNotFinishContent = AccessibilityPermissionProcessQuLaiDianActivity.this.getResources().
                    getString(R.string.callershow_auto_permission_guide_dlg_warning_content);
        }

        String permissionNotFinishTitle = PermissionConfig.getInstance().getTip();
        if (TextUtils.isEmpty(permissionNotFinishTitle)) {
            permissionNotFinishTitle = StringUtils.getFormattedString(R.string.auto_permission_guide_dlg_warning_title_hai);
        }

        // The left button reports run states when the active flag is set and then closes the page;
        // the right and close buttons only dismiss the dialog and keep the user here.
        HalfAutoPermissionUtil.showDetailedHalfAutoDialog(getFragmentManager(),
                true,
                "暂不修复",
                "立即修复",
                permissionNotFinishTitle,
                permissionNotFinishContent, new HalfAutoPermissionCheckDialog.
                        DialogActionListener() {
                    @Override
                    public void onRightClick(DialogFragment dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCloseClick(DialogFragment dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onLeftClick(DialogFragment dialog) {
                        if (ActiveFlag.getInstance().isActive()) reportRunStates();
                        dialog.dismiss();
                        finish();
                    }
                });
    }

    /**
     * Runs two passes over the rows. The first refreshes each row, computes completion and saves
     * it. The second refreshes again and gives rows that show a reset control their own click
     * listener. It then updates the header and button for the done or not-done case.
     */
    private void refreshState() {
        boolean isDone = true;
        for (PermissionItem item : permissionItems) {
            AccessibilityListItemView listItemView = (AccessibilityListItemView) permissionList.findViewById(item.getId());
            listItemView.refreshState();
            isDone = isDone && listItemView.isDone();
        }
        PrefsHelper.putValue(this, "isAllPermissionDone", isDone);

        // finish() does not return, so the rest of the method still updates the views. For
        // example, on the first resume firstLaunch is true and a fully done page stays open; on a
        // later resume with everything done and isEnabledByDefault false, it closes.
        if (isDone && !PermissionConfig.getInstance().isEnabledByDefault() && !firstLaunch) {
            finish();
        }
        for (PermissionItem item : permissionItems) {
            AccessibilityListItemView listItemView = (AccessibilityListItemView) permissionList.findViewById(item.getId());
            listItemView.refreshState();

            // A row with a visible reset control gets a new listener that replaces the shared
            // itemClickListener, using the same device condition; both conditions have to be kept
            // in step.
            boolean isReset = listItemView.isResetVisible();
            if (isReset) {
                // Captures this pass's listItemView, so each listener dispatches its own row's
                // tag.
                listItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DeviceQuirks.isMiuiV6() || DeviceQuirks.isMiuiV7() || DeviceQuirks.isMiuiV5()
                                || DeviceQuirks.isMiuiV8() || DeviceQuirks.isMiuiV9() ||
                                DeviceQuirks.isNx569hApi23() || DeviceQuirks.isOe106Api27() || DeviceQuirks
                                .isMiuiV10() || PermissionHelper.isPackageInstalledCached("com.huawei.systemmanager") ||
                                PermissionHelper.isAnyPackageInstalled(PermissionHelper.oppoSafePackages) ||
                                PermissionHelper.isAnyPackageInstalled(PermissionHelper
                                        .colorSafePackages) || PermissionHelper.isAnyPackageInstalled(PermissionHelper.colorOsSafePackages)
                                || PermissionHelper.isPackageInstalledCached("com.meizu.safe") ||
                                PermissionHelper.isPackageInstalledCached("com.iqoo.secure")
                                || DeviceQuirks.isSamsungN9009Api19() || PermissionHelper.isAnyPackageInstalled
                                (PermissionHelper.samsungPackages))
                                    PermissionGuideStrategyFactory.createStrategy
                                            (AccessibilityPermissionProcessQuLaiDianActivity.this).dispatchAction((String) listItemView.getTag());
                    }
                });
            }
        }

        // Done case: hides the "open" hint and divider, shows the success banner, and uses the
        // config note as the title when present.
        if (isDone) {
            openTxt.setVisibility(View.GONE);
            openLine.setVisibility(View.GONE);
            if (TextUtils.isEmpty(PermissionConfig.getInstance().getNote()))
                title.setText(R.string.permission_auto_setting_success_title);
            else title.setText(PermissionConfig.getInstance().getNote());
            bannerIcon.setImageResource(R.mipmap.permission_setting_success_hai);
            bannerTips.setVisibility(View.GONE);

            // With no "auto_setting_success" value saved, the button reads success only if the
            // default dialer is also set; otherwise it offers a reset, labelled auto or manual by
            // the half-auto setting.
            if (TextUtils.isEmpty(PreferenceUtils.getString("auto_setting_success", null))) {
                resetText.setVisibility(View.GONE);
                // Calls isAllPermissionDone again, which re-reads the rows and saves the result
                // once more; since isDone is already true here, the default dialer check usually
                // decides the branch.
                if (isAllPermissionDone() && IPermissionGuideStrategy.isDefaultDialerSet()) {
                    MobclickAgent.onEvent(this, "Complete-setting-permissions");
                    optimizeBtn.setText(R.string.permission_auto_setting_success);
                } else {
                    if (HalfAutoPermissionUtil.isHalfAutoEnabled()) {
                        resetText.setVisibility(View.VISIBLE);
                        optimizeBtn.setText(R.string.permission_auto_reset);
                    } else {
                        resetText.setVisibility(View.VISIBLE);
                        optimizeBtn.setText(R.string.permission_reset);
                    }
                }
            } else {
                // When a value has been saved before, half-auto mode re-checks completion to
                // choose between success and auto reset, while manual mode always offers a reset.
                if (HalfAutoPermissionUtil.isHalfAutoEnabled()) {
                    if (isAllPermissionDone()) {
                        MobclickAgent.onEvent(this, "Complete-setting-permissions");
                        resetText.setVisibility(View.GONE);
                        optimizeBtn.setText(R.string.permission_auto_setting_success);
                    } else {
                        resetText.setVisibility(View.VISIBLE);
                        optimizeBtn.setText(R.string.permission_auto_reset);
                    }
                } else {
                    resetText.setVisibility(View.VISIBLE);
                    optimizeBtn.setText(R.string.permission_reset);
                }
            }

            // Each first-completion flag is written once; the getBoolean checks only skip writes
            // when the flag is already true.
            if (HalfAutoPermissionUtil.isHalfAutoEnabled()) {
                if (!PreferenceUtils.getBoolean("permission_auto_first", false)) {
                    PreferenceUtils.putBoolean("permission_auto_first", true);
                }
            } else {
                if (!PreferenceUtils.getBoolean("permission_manual_first", false)) {
                    PreferenceUtils.putBoolean("permission_manual_first", true);
                }
            }
            if (!PreferenceUtils.getBoolean("permission_finish_first", false)) {
                PreferenceUtils.putBoolean("permission_finish_first", true);
            }

        } else {
            // Not-done case on the first resume: half-auto mode shows the config label and the
            // "set permission" text until "auto_setting_success" is saved, then offers an auto
            // reset; manual mode hides the reset text.
            if (initialLoad) {
                if (HalfAutoPermissionUtil.isHalfAutoEnabled()) {
                    if (TextUtils.isEmpty(PreferenceUtils.getString("auto_setting_success", null))) {
                        resetText.setVisibility(View.VISIBLE);
                        resetText.setText(PermissionConfig.getInstance().getLabel());
                        optimizeBtn.setText(R.string.permission_auto_set_permission);
                    } else {
                        resetText.setVisibility(View.VISIBLE);
                        optimizeBtn.setText(R.string.permission_auto_reset);
                    }
                } else {
                    resetText.setVisibility(View.GONE);
                    optimizeBtn.setText(R.string.set_permission);
                }
            } else if (HalfAutoPermissionUtil.isHalfAutoEnabled()
                    && !autoGuideStarted && HalfAutoPermissionUtil.isAccessibilityOpenedSet()
                    ) {
                resetText.setVisibility(View.GONE);
                optimizeBtn.setText(R.string.permission_auto_setting_failed);
                // Removes the saved success marker when the re-check still finds open rows, so the
                // next done refresh takes the "never succeeded" path.
                if (!isAllPermissionDone())
                    PreferenceUtils.putString("auto_setting_success", null);
                // The intent is built from BaseUtil.getContext() rather than this activity, and
                // the autoGuideStarted flag that follows stops repeat launches.
                startActivity(new Intent(BaseUtil.getContext(), PermissionGuideHalfAutoActivity.class));
                autoGuideStarted = true;
            }
            // Shared not-done layout: shows the hint and divider, the step title, and the config
            // summary or the default direction text.
            openTxt.setVisibility(View.VISIBLE);
            openLine.setVisibility(View.VISIBLE);
            title.setText(R.string.permission_auto_home_step);
            bannerTips.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(PermissionConfig.getInstance().getSummary())) {
                bannerTips.setText(R.string.permission_auto_home_direction);
            } else {
                bannerTips.setText(PermissionConfig.getInstance().getSummary());
            }

            bannerIcon.setImageResource(R.mipmap.fix_animation);
        }
    }

    @Override
    public void onBackPressed() {
        // Set first, so 101 is the result whether the page closes through super.onBackPressed or
        // later through the exit dialog.
        setResult(101);
        if (isExitAllowed()) {
            // Marking success here makes future done refreshes take the branch that uses an
            // already saved "auto_setting_success".
            PreferenceUtils.putString("auto_setting_success", "one");
            ActiveFlag.getInstance().isActive();
            super.onBackPressed();
        } else {
            showExitDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 23, FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take
        // effect, and the translucent-status flag is cleared so the colour shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ResourceUtils.getColor(R.color.theme_back));
        }
        setContentView(R.layout.activity_permission_process_hai);
        // Read before initViews, so the flag is ready before any button can be handled.
        needBackToHome = getIntent().getBooleanExtra("key_is_need_back_to_home_page", false);
        initViews();
        if (!PreferenceUtils.getBoolean("permission_first_show", false)) {
            PreferenceUtils.putBoolean("permission_first_show", true);
        }
        // Resets the shared active flag and clears the accessibility-opened flag, so the failure
        // branch in refreshState needs a fresh signal before it can fire.
        ActiveFlag.getInstance().reset();
        initialLoad = true;
        HalfAutoPermissionUtil.setAccessibilityOpened(false);
        // Precomputes and saves the completion flag on an IO-type thread while the first onResume
        // is still pending.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                isAllPermissionDone();
            }
        }, BackgroundExecutor.ThreadType.IO);
        EventLogger.logEvent("Enter_the_permission");


    }

    @Override
    protected void onDestroy() {
        // The completion check runs before super.onDestroy, while the rows still exist. All done
        // logs success; otherwise a pressed button logs failure and no press logs a manual return.
        if (isAllPermissionDone()) {
            EventLogger.logEvent("All_permission_settings_success");
        } else {
            if (!optimizing) {
                EventLogger.logEvent("Permission_settings_manually_returned");
            } else {
                EventLogger.logEvent("All_permission_settings_failed");
            }
        }
        if (optimizing) {
            // Per-item results are reported only after the main button was used during this
            // instance.
            reportPermissionResults();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PermissionConfig.getInstance().isEnabledByDefault();
        // Calls isEnabledByDefault and, when exit is allowed, isActive, discarding both results.
        if (isExitAllowed()) {
            ActiveFlag.getInstance().isActive();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // refreshState runs before the two flags are cleared, so only the first refresh sees
        // firstLaunch and initialLoad as true.
        refreshState();
        firstLaunch = false;
        initialLoad = false;
    }


    /**
     * For each row not yet done, builds a map holding the row title under "permission" when the
     * "run_<tag>" preference equals "run", or under "not_run_permission" otherwise. It adds the
     * "isAutomatic" flag, and for four manufacturers also the model and a version.
     */
    private void reportRunStates() {
        List<PermissionItem> permissionItemList = permissionItems;
        for (PermissionItem item : permissionItemList) {
            Map<String, Object> dataMap = new HashMap<>();
            View view = permissionList.findViewById(item.getId());
            String permission = "run_" + view.getTag();
            String result = PreferenceUtils.getString(permission, "not_run");
            AccessibilityListItemView itemView = (AccessibilityListItemView) view;
            // Done rows are skipped only after their preference is read, so they add no map
            // entries.
            if (itemView.isDone()) continue;
            if (TextUtils.equals("run", result)) {
                dataMap.put("permission", itemView.getTitle());
            } else {
                dataMap.put("not_run_permission", itemView.getTitle());
            }
            dataMap.put("key_permission_automatic",
                    PreferenceUtils.getBoolean("isAutomatic", false));
            if (Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
                VIVO_VERSION version = VivoPermissionGuideStrategyBase.getVivoVersion();
                String model = Build.MODEL;
                dataMap.put("version", version);
                dataMap.put("model", model);
            } else if (Build.MANUFACTURER.equalsIgnoreCase("oppo")) {
                // The version comes from a system package's versionName; if the lookup throws, for
                // example because the package is not installed, the OS release is used instead.
                try {
                    dataMap.put("model", Build.MODEL);
                    dataMap.put("version", getPackageManager().getPackageInfo("com.coloros.safecenter", 0).versionName);
                } catch (Exception e) {
                    dataMap.put("version", Build.VERSION.RELEASE);
                    e.printStackTrace();
                }
            } else if (Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
                String model = Build.MODEL;
                String version = Build.VERSION.RELEASE;
                dataMap.put("model", model);
                dataMap.put("version", version);
            } else if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
                String model = Build.MODEL;
                String version = Build.VERSION.RELEASE;
                dataMap.put("model", model);
                dataMap.put("version", version);
            }
        }
    }


    /**
     * Always allows leaving the page; the per-item checks do not change the result.
     */
    private boolean isExitAllowed() {
        List<PermissionItem> permissionItemList = permissionItems;
        for (PermissionItem item : permissionItemList) {
            AccessibilityListItemView itemView = (AccessibilityListItemView) permissionList.findViewById(item.getId());
            if (TextUtils.equals(itemView.getTitle(), getString(R.string.system_dialing_permission)) || !itemView.isDone()) {
            }
        }
        return true;
    }

    /**
     * Turns each item's isGranted state into a fixed _success or _failed token chosen by its type,
     * joins the tokens with commas in list order, and logs the joined string as a single event
     * name.
     */
    private void reportPermissionResults() {
        List<PermissionItem> permissionItemList = permissionItems;
        StringBuilder sb = new StringBuilder();

        for (Iterator iterator = permissionItemList.iterator(); iterator.hasNext(); ) {
            final PermissionItem itemView = (PermissionItem) iterator.next();
            boolean isPermissionDone = itemView.isGranted();

            // The instanceof chain stops at the first match, so an item matching several listed
            // types gets only the earliest token.
            if (itemView instanceof FloatWindowItem) {
                if (isPermissionDone) {
                    sb.append("Floating_window_success");
                } else {
                    sb.append("Floating_window_failed");
                }
            } else if (itemView instanceof CreateShortcutItem) {
                if (isPermissionDone) {
                    sb.append("Hotkey_setting_success");
                } else {
                    sb.append("Hotkey_setting_failed");
                }
            } else if (itemView instanceof AutoBootItem) {
                if (isPermissionDone) {
                    sb.append("Self_starting_setting_success");
                } else {
                    sb.append("Self_starting_setting_failed");
                }
            } else if (itemView instanceof RingtoneItem) {
                if (isPermissionDone) {
                    sb.append("ringtone_modification_success");
                } else {
                    sb.append("ringtone_modification_failed");
                }
            } else if (itemView instanceof CallNotificationItem) {
                if (isPermissionDone) {
                    sb.append("Call_notification_success");
                } else {
                    sb.append("Call_notification_failed");
                }
            } else if (itemView instanceof BackgroundProtectOpenItem) {
                if (isPermissionDone) {
                    sb.append("Background_protect_success");
                } else {
                    sb.append("Background_protect_failed");
                }
            } else if (itemView instanceof BackgroundProtectItem) {
                if (isPermissionDone) {
                    sb.append("Background_frozen_success");
                } else {
                    sb.append("Background_frozen_failed");
                }
            } else if (itemView instanceof LockScreenItem) {
                if (isPermissionDone) {
                    sb.append("Lock_screen_display_success");
                } else {
                    sb.append("Lock_screen_display_failed");
                }
            } else if (itemView instanceof BackShowItem) {
                if (isPermissionDone) {
                    sb.append("Background_pop-up_display_success");
                } else {
                    sb.append("Background_pop-up_display_failed");
                }
            } else if (itemView instanceof TrustAppItem) {
                if (isPermissionDone) {
                    sb.append("Trust_the_app_success");
                } else {
                    sb.append("Trust_the_app_failed");
                }
            } else if (itemView instanceof PowerOptimizationItem) {
                if (isPermissionDone) {
                    sb.append("Disable_power_optimization_success");
                } else {
                    sb.append("Disable_power_optimization_failed");
                }
            } else if (itemView instanceof VivoNotificationItem) {
                if (isPermissionDone) {
                    sb.append("Allow notification_success");
                } else {
                    sb.append("Allow notification_failed");
                }
            } else if (itemView instanceof SystemDialingItem) {
                if (isPermissionDone) {
                    sb.append("Replace caller interface_success");
                } else {
                    sb.append("Replace caller interface_failed");
                }
            } else if (itemView instanceof CallPhoneItem) {
                if (isPermissionDone) {
                    sb.append("dial_number_success");
                } else {
                    sb.append("dial_number_failed");
                }
            }
            // The comma is added for any item that has a successor, even one of an unlisted type;
            // for example [granted float window, unlisted item, ungranted call phone] gives
            // "Floating_window_success,,dial_number_failed".
            if (iterator.hasNext()) {
                sb.append(",");
            }
        }
        String pointString = sb.toString();
        // An empty item list produces an empty string, and no event is logged.
        if (!pointString.equals("")) {
            EventLogger.logEvent(pointString);
        }
    }

    private void playGuideAnimation(final LottieAnimationView animationView) {
        // The preference is set before playback, so the looping hand animation plays on at most
        // one page load per install.
        if (!PreferenceUtils.getBoolean("permission_set_first_guide", false)) {
            PreferenceUtils.putBoolean("permission_set_first_guide", true);

            animationView.setAnimation("lottie_animations/guide_hand/data.json");
            animationView.setImageAssetsFolder("lottie_animations/guide_hand/images");
            animationView.loop(true);
            animationView.playAnimation();
        }
    }

    /**
     * 点击权限列表项时，在支持的机型上打开该项对应的权限设置
     */
    class PermissionItemClickListener implements View.OnClickListener {

        /**
         * As an inner class, the listener reaches the enclosing activity through
         * AccessibilityPermissionProcessQuLaiDianActivity.this, whatever the argument.
         */
        PermissionItemClickListener(AccessibilityPermissionProcessQuLaiDianActivity activity) {
        }

        @Override
        public void onClick(View view) {

            // The tag is the permission key set in populateItems and is cast to String for
            // dispatchAction.
            Object tag = view.getTag();

            // Dispatches only when one of the listed device or installed-package checks holds; on
            // any other device a click does nothing. The same condition is repeated in
            // refreshState's reset listener.
            if (DeviceQuirks.isMiuiV6() || DeviceQuirks.isMiuiV7() || DeviceQuirks.isMiuiV5()
                    || DeviceQuirks.isMiuiV8() || DeviceQuirks.isMiuiV9() ||
                    DeviceQuirks.isNx569hApi23() || DeviceQuirks.isOe106Api27() || DeviceQuirks
                    .isMiuiV10() || PermissionHelper.isPackageInstalledCached("com.huawei.systemmanager") ||
                    PermissionHelper.isAnyPackageInstalled(PermissionHelper.oppoSafePackages) ||
                    PermissionHelper.isAnyPackageInstalled(PermissionHelper
                            .colorSafePackages) || PermissionHelper.isAnyPackageInstalled(PermissionHelper.colorOsSafePackages)
                    || PermissionHelper.isPackageInstalledCached("com.meizu.safe") ||
                    PermissionHelper.isPackageInstalledCached("com.iqoo.secure")
                    || DeviceQuirks.isSamsungN9009Api19() || PermissionHelper.isAnyPackageInstalled
                    (PermissionHelper.samsungPackages))
                PermissionGuideStrategyFactory.createStrategy
                        (AccessibilityPermissionProcessQuLaiDianActivity.this).dispatchAction((String) tag);

        }
    }
}
