/*
 * Lists the app's phone-side permissions with their granted state and guides the user to turn each
 * one on. loadPermissions builds the list from live permission checks, and from cached flags for
 * the screen-show and keep-open items. Tapping an item starts its request by ID, and the one-key
 * button opens the accessibility guide. When the activity restarts or a screen-show or keep-open
 * request returns, refreshPermissions requests the first missing permission if the accessibility
 * service is enabled, then rebuilds the list. The confirm dialog lets the user mark the cached
 * items as done.
 */
package com.brasarel.mohuanshow.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.base.BaseActivity;
import com.brasarel.mohuanshow.bean.Permission;
import com.brasarel.mohuanshow.component.AppComponent;
import com.brasarel.mohuanshow.permission.PermissionAccessibilityGuide;
import com.brasarel.mohuanshow.service.AccessibilityPermissionService;
import com.brasarel.mohuanshow.ui.adapter.PermissionAdapter;
import com.brasarel.mohuanshow.utils.CacheManager;
import com.brasarel.mohuanshow.utils.Constant;
import com.brasarel.mohuanshow.utils.FloatWindowUtils;
import com.brasarel.mohuanshow.utils.MessageUtils;
import com.brasarel.mohuanshow.utils.PermissionUtils;
import com.brasarel.mohuanshow.view.dialog.PermissionConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class RepairActivity extends BaseActivity {

    /**
     * These are cache keys for flags this screen writes. Screen-show and keep-open are read back
     * into the list; the background flag is only written.
     */
    public static String KEY_BACKGROUND = "isBackground";
    public static String KEY_SCREEN_SHOW = "isScreenShow";
    public static String KEY_KEEP_OPEN = "isKeepOpen";

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private PermissionAdapter permissionAdapter;
    private List<Permission> permissions;
    private Permission selectedPermission;
    private PermissionConfirmDialog confirmDialog;

    /**
     * Screen-show and keep-open each send the user to settings at most once per activity instance.
     * These flags are never reset, so later refreshes skip those requests.
     */
    private boolean screenShowPrompted = false;
    private boolean keepOpenPrompted = false;

    @OnClick(R.id.onekey)
    public void buttonClick(View v) {
        if (v.getId() == R.id.onekey) {
            openAccessibilityGuide();
        }
    }


    /**
     * IDs skip 2, so list positions differ from IDs. Index 2 holds ID 3 (screen show), index 3
     * holds ID 4 (keep open) and index 4 holds ID 5 (read notify). Index 5, ID 6, exists only from
     * Android M upward.
     */
    private void loadPermissions() {
        permissions.add(new Permission(0, R.mipmap.ic_show_video, getString(R.string.show_video), PermissionUtils.isVideoPermissionGranted(this)));
        permissions.add(new Permission(1, R.mipmap.ic_ring, getString(R.string.set_ring), PermissionUtils.isRingPermissionGranted(this)));
        permissions.add(new Permission(3, R.mipmap.ic_lock_show, getString(R.string.screen_show), CacheManager.getInstance().getBoolean(KEY_SCREEN_SHOW)));
        permissions.add(new Permission(4, R.mipmap.ic_auto_open, getString(R.string.keep_open), CacheManager.getInstance().getBoolean(KEY_KEEP_OPEN)));
        permissions.add(new Permission(5, R.mipmap.ic_read_notify, getString(R.string.read_notify), PermissionUtils.isNotifyGranted(this)));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissions.add(new Permission(6, R.mipmap.ic_change_phone, getString(R.string.change_call_page), PermissionUtils.isCallPageGranted(this)));
        }
    }

    // 悬浮窗权限
    private void requestFloatWindowPermission() {
        // The request with code 100 goes out first, then the toast depends on state. With neither
        // floating window nor accessibility service enabled, the centered layout toast appears;
        // otherwise a short text toast asks to open the floating window.
        if (!PermissionUtils.isVideoPermissionGranted(this)) {
            PermissionUtils.requestVideoPermission(this, 100);
            if (!FloatWindowUtils.isFloatWindowEnabled() && !PermissionUtils.isServiceEnabled(this, AccessibilityPermissionService.class.getName())) {
                MessageUtils.showCenterToast(this, R.layout.layout_toast);
            } else {
                MessageUtils.showShortToast("请打开悬浮窗");
            }
        }
    }

    private void requestRingPermission() {
        if (!PermissionUtils.isRingPermissionGranted(this)) {
            PermissionUtils.requestRingPermission(this, 101);

        }
    }

    private void requestBackgroundPermission() {
        // The flag is written before the request, whatever its outcome.
        CacheManager.getInstance().putBoolean(KEY_BACKGROUND, true);
        PermissionUtils.requestBackgroundPermission(this, 102);
    }

    private void requestScreenShowPermission() {
        // Request code 103 returns to onActivityResult, which decides whether the flag can be set.
        if (!CacheManager.getInstance().getBoolean(KEY_SCREEN_SHOW) && !screenShowPrompted) {
            PermissionUtils.requestScreenShowPermission(RepairActivity.this, 103);
            screenShowPrompted = true;
        }
    }

    private void requestKeepOpenPermission() {//自启动
        Log.i("++++++2",keepOpenPrompted+","+ CacheManager.getInstance().getBoolean(KEY_KEEP_OPEN));
        if (!CacheManager.getInstance().getBoolean(KEY_KEEP_OPEN) && !keepOpenPrompted) {
            Log.i("++++++3","----");
            // Code 104 also returns to onActivityResult. The centered toast appears only while the
            // accessibility service is off.
            PermissionUtils.requestAccessibilityPermission(this, 104);
            if (!PermissionUtils.isServiceEnabled(this, AccessibilityPermissionService.class.getName())) {
                MessageUtils.showCenterToast(this, R.layout.layout_toast);
            }
            keepOpenPrompted = true;
        }
    }

    // 读取通知权限
    private void requestReadNotifyPermission() {//通知管理
        if (!PermissionUtils.isNotifyGranted(this)) {
            PermissionUtils.requestNotifyPermission(RepairActivity.this, 105);
            if (!PermissionUtils.isServiceEnabled(this, AccessibilityPermissionService.class.getName())) {
                MessageUtils.showCenterToast(this, R.layout.layout_toast);
            }
        }
    }

    private void openAccessibilityGuide() {
        Intent intent = new Intent(this, PermissionAccessibilityGuide.class);
        intent.putExtra("from", "callog");
        startActivity(intent);
    }

    /**
     * Reuses a single dialog instance. On confirm its listener writes the cached flag for the
     * selected item and refreshes the list, and it dismisses the dialog either way. Calling this
     * while the dialog is showing dismisses it instead, so the call acts as a toggle.
     */
    private void showConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new PermissionConfirmDialog(this, new PermissionConfirmDialog.OnConfirmListener() {
                @Override
                public void onOpenSelected(boolean openSelected) {
                    if (openSelected && selectedPermission != null) {
                        if (selectedPermission.getId() == 3) {
                            CacheManager.getInstance().putBoolean(KEY_SCREEN_SHOW, true);
                        } else if (selectedPermission.getId() == 4) {
                            CacheManager.getInstance().putBoolean(KEY_KEEP_OPEN, true);
                        }
                        refreshPermissions();
                        confirmDialog.dismiss();
                    } else {
                        confirmDialog.dismiss();
                    }
                }
            });
        }
        confirmDialog.setPermission(selectedPermission);
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        } else {
            confirmDialog.dismiss();
        }
    }


    /**
     * Walks the permissions in list order and acts only on the first one still missing, and only
     * while the accessibility service is on. For example, with floating window and ring granted
     * but the screen-show flag unset, it selects index 2 and requests screen show. The list is
     * then cleared and rebuilt, and notifyDataSetChanged redraws the current states.
     */
    private void refreshPermissions() {
        Log.i("++++++",""+CacheManager.getInstance().getBoolean(KEY_SCREEN_SHOW));
        if (PermissionUtils.isServiceEnabled(this, AccessibilityPermissionService.class.getName())) {
            if (!PermissionUtils.isVideoPermissionGranted(this)) {
                selectedPermission = permissions.get(0);
                requestFloatWindowPermission();
            } else if (!PermissionUtils.isRingPermissionGranted(this)) {
                selectedPermission = permissions.get(1);
                requestRingPermission();
            } else if (!CacheManager.getInstance().getBoolean(KEY_SCREEN_SHOW)) {
                selectedPermission = permissions.get(2);
                requestScreenShowPermission();
            } else if (!CacheManager.getInstance().getBoolean(KEY_KEEP_OPEN)) {
                Log.i("++++++","xxxx");
                requestKeepOpenPermission();
                selectedPermission = permissions.get(3);
            } else if (!PermissionUtils.isNotifyGranted(this)) {
                selectedPermission = permissions.get(4);
                requestReadNotifyPermission();
            }
        }
        Log.i("++++++",""+CacheManager.getInstance().getBoolean(KEY_SCREEN_SHOW));
        permissions.clear();
        loadPermissions();
        permissionAdapter.notifyDataSetChanged();
    }


    private void requestChangePhonePermission() {
        if (!PermissionUtils.isCallPageGranted(this)) {
            PermissionUtils.requestCallPagePermission(RepairActivity.this, 106);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, @Nullable Intent data) {
        // Screen-show (103) and keep-open (104) results are judged by the accessibility service.
        // When it is off, the confirm dialog asks the user to mark the item; when it is on, the
        // flag is set directly. Either way the list is refreshed, and if the flag was already set
        // nothing happens.
        if (requestCode == 103) {
            if (!CacheManager.getInstance().getBoolean(KEY_SCREEN_SHOW)) {
                if (!PermissionUtils.isServiceEnabled(this, AccessibilityPermissionService.class.getName())) {
                    showConfirmDialog();
                } else {
                    CacheManager.getInstance().putBoolean(KEY_SCREEN_SHOW, true);
                }
                refreshPermissions();
            }
        } else if (requestCode == 104) {
            if (!CacheManager.getInstance().getBoolean(KEY_KEEP_OPEN)) {
                if (!PermissionUtils.isServiceEnabled(this, AccessibilityPermissionService.class.getName())) {
                    showConfirmDialog();
                } else {
                    CacheManager.getInstance().putBoolean(KEY_KEEP_OPEN, true);
                }
                refreshPermissions();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // initData sets Constant.isFirstLaunch and destruction clears it here.
        Constant.isFirstLaunch = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from another screen, such as a settings page, restarts the activity, so states
        // are checked again then.
        refreshPermissions();
    }

    @Override
    public void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        permissions = new ArrayList<>();
        loadPermissions();
        // Each click stores the tapped item as selectedPermission before dispatching by ID, so a
        // dialog shown later from onActivityResult refers to it. An ID with no case does nothing.
        permissionAdapter = new PermissionAdapter(permissions, new PermissionAdapter.PermissionClickListener() {
            @Override
            public void onPermissionClick(Permission permission) {
                selectedPermission = permission;
                switch (permission.getId()) {
                    case 0:
                        requestFloatWindowPermission();
                        break;
                    case 1:
                        requestRingPermission();
                        break;
                    case 2:
                        requestBackgroundPermission();
                        break;
                    case 3:
                        requestScreenShowPermission();
                        break;
                    case 4:
                        requestKeepOpenPermission();
                        break;
                    case 5:
                        requestReadNotifyPermission();
                        break;
                    case 6:
                        requestChangePhonePermission();
                        break;

                }
            }
        });
        mRecyclerView.setAdapter(permissionAdapter);
        Constant.isFirstLaunch = true;
    }

    @Override
    public void initTitleBar() {
        titleBar.setTitle(getString(R.string.repair_title));
    }

    @Override
    protected void inject(AppComponent appComponent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_repair;
    }

    @Override
    public void initView() {

    }
}
