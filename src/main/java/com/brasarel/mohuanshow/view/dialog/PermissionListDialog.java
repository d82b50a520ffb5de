/*
 * Full-screen dialog that lists permission items, each with an icon, a label and a granted flag,
 * and sends a tap on an item to the matching request or settings call. Grant state comes either
 * from PermissionUtils checks or from CacheManager flags stored under the public keys, and it is
 * read once when onCreate builds the list. The one-key button asks for accessibility only when
 * AccessibilityPermissionService is not yet enabled, and cancel closes the dialog. Each request
 * code is 100 plus the item id, so item 3 is requested with 103.
 */
package com.brasarel.mohuanshow.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.bean.Permission;
import com.brasarel.mohuanshow.service.AccessibilityPermissionService;
import com.brasarel.mohuanshow.ui.adapter.PermissionAdapter;
import com.brasarel.mohuanshow.utils.CacheManager;
import com.brasarel.mohuanshow.utils.FloatWindowUtils;
import com.brasarel.mohuanshow.utils.MessageUtils;
import com.brasarel.mohuanshow.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionListDialog extends Dialog {
    /**
     * Public static CacheManager keys. The background flag is written in this class, while the
     * screen-show and keep-open flags are only read here.
     */
    public static String BACKGROUND_KEY = "isBackground";
    public static String SCREEN_SHOW_KEY = "isScreenShow";
    public static String KEEP_OPEN_KEY = "isKeepOpen";
    /**
     * Kept for PermissionUtils calls, string lookups and the layout manager.
     */
    private Context context;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private List<Permission> permissions;
    private PermissionAdapter adapter;
    /**
     * Holds the last tapped item, set before its request is sent.
     */
    private Permission selectedPermission;

    public PermissionListDialog(@NonNull Context context) {
        super(context, R.style.PermissionConfirmDialog);
        this.context = context;
        setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.onekey, R.id.cancel})
    public void buttonClick(View v) {
        switch (v.getId()) {
            case R.id.onekey:
                String myService = AccessibilityPermissionService.class.getName();
                // The request is skipped when the service is already on, so a repeat tap does
                // nothing.
                if (!PermissionUtils.isServiceEnabled(context, myService)) {
                    PermissionUtils.requestAccessibilityPermission(context, 0);
                }
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_list_permission);
        ButterKnife.bind(this);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        // The adapter gets this same list instance, and the items are added before setAdapter, so
        // the first layout shows every row.
        permissions = new ArrayList<>();
        adapter = new PermissionAdapter(permissions, new PermissionAdapter.PermissionClickListener() {
            @Override
            public void onPermissionClick(Permission permission) {
                selectedPermission = permission;
                switch (permission.getId()) {
                    case 0:
                        // A request is made only when the video permission is not granted. The
                        // toast that follows depends on FloatWindowUtils.isSupported: the centered
                        // layout toast when it is unsupported, and a short text toast otherwise.
                        if (!PermissionUtils.isVideoPermissionGranted(context)) {
                            PermissionUtils.requestVideoPermission(context, 100);
                            if (!FloatWindowUtils.isSupported()) {
                                MessageUtils.showCenterToast(context, R.layout.layout_toast);
                            } else {
                                MessageUtils.showShortToast("请打开悬浮窗");
                            }
                        }
                        break;
                    case 1:
                        if (!PermissionUtils.isRingPermissionGranted(context)) {
                            PermissionUtils.requestRingPermission(context, 101);
                        }
                        break;
                    case 2:
                        // The background flag is stored as true before the request, so it reads as
                        // set even if the user then declines.
                        CacheManager.getInstance().putBoolean(BACKGROUND_KEY, true);
                        PermissionUtils.requestBackgroundPermission(context, 102);
                        break;
                    case 3:
                        // The screen-show and keep-open items make their request without checking
                        // first, and keep-open also shows the centered toast every time.
                        PermissionUtils.requestScreenShowPermission(context, 103);
                        break;
                    case 4:
                        PermissionUtils.openKeepOpenSettings(context, 104);
                        MessageUtils.showCenterToast(context, R.layout.layout_toast);
                        break;
                    case 5:
                        if (!PermissionUtils.isNotifyGranted(context)) {
                            PermissionUtils.requestNotifyPermission(context, 105);
                            MessageUtils.showCenterToast(context, R.layout.layout_toast);
                        }
                        break;
                    case 6:
                        if (!PermissionUtils.isCallPageGranted(context)) {
                            PermissionUtils.requestCallPagePermission(context, 106);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Rows are added in id order 0, 1, 3, 4, 5, and then 6 only on API level M (23) or later;
        // each granted flag is sampled at this point.
        permissions.add(new Permission(0, R.mipmap.ic_show_video, context.getString(R.string.show_video), PermissionUtils.isVideoPermissionGranted(context)));
        permissions.add(new Permission(1, R.mipmap.ic_ring, context.getString(R.string.set_ring), PermissionUtils.isRingPermissionGranted(context)));
        permissions.add(new Permission(3, R.mipmap.ic_lock_show, context.getString(R.string.screen_show), CacheManager.getInstance().getBoolean(SCREEN_SHOW_KEY)));
        permissions.add(new Permission(4, R.mipmap.ic_auto_open, context.getString(R.string.keep_open), CacheManager.getInstance().getBoolean(KEEP_OPEN_KEY)));
        permissions.add(new Permission(5, R.mipmap.ic_read_notify, context.getString(R.string.read_notify), PermissionUtils.isNotifyGranted(context)));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissions.add(new Permission(6, R.mipmap.ic_change_phone, context.getString(R.string.change_call_page), PermissionUtils.isCallPageGranted(context)));
        }
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void show() {
        super.show();
        // Both width and height match the parent, so the dialog fills the screen.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(lp);
    }
}
