/*
 * Lists the permission rows chosen by a device strategy, tracks whether each is granted, and
 * switches the page to a success state once all of them are. onCreate colours the status bar,
 * reads whether to open the next page afterwards, and builds the rows. Each onResume re-checks
 * every row. When all are done, it updates the title, banner and button, records first-time flags
 * and notifies the shared adapter. The button finishes the page or opens one of two guide screens,
 * depending on progress and half-auto mode.
 */
package com.brasarel.mohuanshow.permission.accessibilitypermission;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.PermissionAccessibilityGuide;
import com.brasarel.mohuanshow.permission.PermissionGuideHalfAutoActivity;
import com.brasarel.mohuanshow.permission.PermissionGuideStrategyFactory;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.AutoBootItem;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.BackShowItem;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.BackgroundProtectOpenItem;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.CallNotificationItem;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.CreateShortcutItem;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.LockScreenItem;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.PermissionItem;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.PowerOptimizationItem;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.RingtoneItem;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.VivoNotificationItem;
import com.brasarel.mohuanshow.permission.adapter.PermissionAdapterHolder;
import com.brasarel.mohuanshow.permission.checker2.PermissionConfig;
import com.brasarel.mohuanshow.permission.dialer.base.ui.IconFonts;
import com.brasarel.mohuanshow.permission.utils.DialerLaunchIntent;
import com.brasarel.mohuanshow.permission.utils.PreferenceUtils;
import com.brasarel.mohuanshow.permission.utils.StringUtils;
import com.brasarel.mohuanshow.permission.utils.TPBaseActivity;
import com.brasarel.mohuanshow.permission.utils.device.HalfAutoPermissionUtil;
import com.brasarel.mohuanshow.permission.utils.device.PrefsHelper;
import com.brasarel.mohuanshow.permission.widget.HalfAutoPermissionCheckDialog;

import java.util.ArrayList;
import java.util.List;

// 无障碍服务开启权限判断跳转页面
@Deprecated
public class AccessibilityPermissionProcessFateActivity extends TPBaseActivity {
    /**
     * Comes from the launching intent. When true, a tap on the success button also opens the page
     * from DialerLaunchIntent.
     */
    private boolean needBackToHome;
    private TextView titleText;
    private LinearLayout permissionList;
    private ImageView bannerIcon;
    private TextView bannerTips;
    private TextView openText;
    private TextView optimizeButton;
    private View openLine;
    /**
     * Filled once in loadPermissionItems, in strategy order. Each item's id also identifies its
     * row view inside permissionList.
     */
    private List<PermissionItem> permissionItems = new ArrayList<>();
    /**
     * True between the end of onCreate and the end of the first onResume.
     */
    private boolean isCreating;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and up, the window draws the status bar background itself, which
        // setStatusBarColor needs, and translucency is removed so the colour shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor("#291434"));
        }
        // The layout must be set before initViews looks up views in it.
        setContentView(R.layout.activity_permission_process_hai);
        needBackToHome = getIntent().getBooleanExtra("key_is_need_back_to_home_page", false);
        initViews();
        // Records that the page has been shown at least once. This code only ever sets the flag to
        // true.
        if (!PreferenceUtils.getBoolean("permission_first_show", false)) {
            PreferenceUtils.putBoolean("permission_first_show", true);
        }

        isCreating = true;
        // Clears the accessibility-opened flag each time the page is created.
        HalfAutoPermissionUtil.setAccessibilityOpened(false);
    }

    @Override
    protected void onResume() {
        // onResume runs after onCreate and again after each return from a settings screen, so the
        // rows are re-checked every time the user comes back.
        super.onResume();
        // 刷新权限颜色
        refreshStatus();
        isCreating = false;
    }


    // 加载权限列表
    private void loadPermissionItems() {
        // The strategy depends on half-auto mode. Each known key maps to one item class, and
        // unknown keys are skipped with no row.
        for (String item : PermissionGuideStrategyFactory.createStrategy(this, HalfAutoPermissionUtil.isHalfAutoEnabled()).getPermissionList()) {
            switch (item) {
                case "allow_noti_permission":
                    permissionItems.add(new VivoNotificationItem());
                    break;
                case "call_ringtone_permission":
                    permissionItems.add(new RingtoneItem());
                    break;
                case "autoboot_permission":
                    permissionItems.add(new AutoBootItem());
                    break;
                case "show_in_lockscreen_permission":
                    permissionItems.add(new LockScreenItem());
                    break;
                case "back_show_permission":
                    permissionItems.add(new BackShowItem());
                    break;
                case "dial_noti_permission":
                    permissionItems.add(new CallNotificationItem());
                    break;
                case "don_not_optimize_power":
                    permissionItems.add(new PowerOptimizationItem());
                    break;
                case "install_short_cut":
                    permissionItems.add(new CreateShortcutItem());
                    break;
                case "background_protect_permission_lock":
                    permissionItems.add(new BackgroundProtectOpenItem());
                    break;
            }
        }

        // Rows are added to the list before bind sets their id. Later lookups by item id find them
        // through permissionList.
        for (PermissionItem item : permissionItems) {
            AccessibilityListItemView itemView = new AccessibilityListItemView(this);
            permissionList.addView(itemView);
            itemView.bind(item);
        }
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.title);
        permissionList = (LinearLayout) findViewById(R.id.permission_list);
        bannerIcon = (ImageView) findViewById(R.id.banner_icon);
        findViewById(R.id.banner);
        bannerTips = (TextView) findViewById(R.id.banner_tips);
        openText = (TextView) findViewById(R.id.open_txt);
        openLine = findViewById(R.id.open_line);
        TextView backButton = (TextView) findViewById(R.id.funcbar_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setTypeface(IconFonts.dialerIcon1Font);
        backButton.setText("L");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through onBackPressed, so the on-screen back button gets the same
                // confirmation check as the system back key.
                onBackPressed();
            }
        });

        optimizeButton = (TextView) findViewById(R.id.optimizeBtn);
        optimizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkAllDone also writes its result to preferences, so every tap updates the
                // stored flag.
                if (checkAllDone()) {
                    finish();
                    // refreshStatus sets the success text on a resume that finds every row done.
                    // With that text and needBackToHome, the button also opens the next page.
                    // finish() does not stop startActivity from running.
                    if (needBackToHome && optimizeButton.getText().toString().trim().equals(getResources().getString(R.string.permission_auto_setting_success))) {
                        openNextPage();
                    }
                } else if (HalfAutoPermissionUtil.isHalfAutoEnabled()) {
                    Intent intent = new Intent(AccessibilityPermissionProcessFateActivity.this, PermissionAccessibilityGuide.class);
                    intent.putExtra("from", "callog");
                    startActivity(intent);
                } else {
                    // Manual mode: opens the half-auto guide with list type 9 and asks it to start
                    // the main screen on exit.
                    Intent intent = new Intent(AccessibilityPermissionProcessFateActivity.this, PermissionGuideHalfAutoActivity.class);
                    intent.putExtra("permission_list_type", 9);
                    intent.putExtra("start_main_screen_when_exit", true);
                    startActivity(intent);
                }
            }
        });

        loadPermissionItems();
    }

    // 查询每项状态，全部完成才为完成
    private boolean checkAllDone() {
        // Starts true, so an empty list counts as done. The && stops querying rows after the first
        // one that is not done: with rows done, not done, done, only the first two are asked.
        boolean isDone = true;
        for (PermissionItem item : permissionItems) {
            AccessibilityListItemView itemView = ((AccessibilityListItemView) permissionList.findViewById(item.getId()));
            isDone = isDone && itemView.isDone();
        }
        // Stored under isAllPermissionDone on every call, whether it comes from a tap or a resume.
        PrefsHelper.putValue(AccessibilityPermissionProcessFateActivity.this, "isAllPermissionDone", isDone);

        return isDone;
    }

    private void openNextPage() {
        Intent intent = DialerLaunchIntent.createDialerIntent(this);
        startActivity(intent);
    }

    // 刷新每项状态，全部完成时显示为设置成功
    private void refreshStatus() {
        // Repaints every row first, even when not all are done. The success changes below happen
        // only when all are done.
        for (PermissionItem item : permissionItems) {
            AccessibilityListItemView itemView = ((AccessibilityListItemView) permissionList.findViewById(item.getId()));
            itemView.refreshState();
        }
        if (!checkAllDone()) {
            return;
        }
        openText.setVisibility(View.VISIBLE);
        openLine.setVisibility(View.VISIBLE);
        // A null or empty note from the config falls back to the default success title.
        if (TextUtils.isEmpty(PermissionConfig.getInstance().getNote())) {
            titleText.setText(R.string.permission_auto_setting_success_title);
        } else {
            titleText.setText(PermissionConfig.getInstance().getNote());
        }
        bannerIcon.setImageResource(R.mipmap.permission_setting_success_hai);
        bannerTips.setVisibility(View.GONE);
        optimizeButton.setText(R.string.permission_auto_setting_success);
        // Marks the first completion separately for half-auto and manual mode. Each flag is only
        // ever set to true.
        if (HalfAutoPermissionUtil.isHalfAutoEnabled()) {
            if (!PreferenceUtils.getBoolean("permission_auto_first", false)) {
                PreferenceUtils.putBoolean("permission_auto_first", true);
            }
        } else {
            if (!PreferenceUtils.getBoolean("permission_manual_first", false)) {
                PreferenceUtils.putBoolean("permission_manual_first", true);
            }
        }

        // Set on the first all-done resume, whatever the mode.
        if (!PreferenceUtils.getBoolean("permission_finish_first", false)) {
            PreferenceUtils.putBoolean("permission_finish_first", true);
        }

        // Runs on every resume that finds every row done, so the adapter can be told more than once.
        PermissionAdapterHolder.getAdapter().onAllPermissionsDone();
    }

    private void showExitConfirmDialog() {
        // Shows the half-auto dialog with two button labels, a warning title and content. Only the
        // left button finishes the page; right and close just dismiss the dialog.
        HalfAutoPermissionUtil.showDetailedHalfAutoDialog(getFragmentManager(), true, "\u6682\u4e0d\u4fee\u590d", "\u7acb\u5373\u4fee\u590d", StringUtils.getFormattedString(R.string.auto_permission_guide_dlg_warning_title_hai),
                getResources().getString(R.string.callershow_auto_permission_guide_dlg_warning_content),
                new HalfAutoPermissionCheckDialog.DialogActionListener() {
                    @Override
                    public void onRightClick(DialogFragment fragment) {
                        fragment.dismiss();
                    }

                    @Override
                    public void onCloseClick(DialogFragment fragment) {
                        fragment.dismiss();
                    }

                    @Override
                    public void onLeftClick(DialogFragment fragment) {
                        fragment.dismiss();

                        finish();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Leaves directly only when the util reports all permissions done. Otherwise the user must
        // confirm through the dialog's left button.
        if (HalfAutoPermissionUtil.isAllPermissionsDone(this)) {
            super.onBackPressed();
        } else {
            showExitConfirmDialog();
        }
    }

}
