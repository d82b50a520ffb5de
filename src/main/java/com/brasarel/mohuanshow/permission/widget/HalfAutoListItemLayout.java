/*
 * A list row that shows one permission guide entry in one of three looks. The normal look has an
 * enable button, the done look has a check glyph, and the disabled look has a waiting button.
 * setPermission looks up the PermissionItem by key in PermissionGuideRegistry, keeps it, and maps
 * the integer state onto one bind method. The public show methods rebind the kept item without
 * looking it up again. Each bind leaves the row unchanged while no item is loaded.
 */
package com.brasarel.mohuanshow.permission.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.PermissionItem;
import com.brasarel.mohuanshow.permission.manager.PermissionManager;
import com.brasarel.mohuanshow.permission.factory.PermissionGuideRegistry;
import com.brasarel.mohuanshow.permission.utils.ColorUtils;
import com.brasarel.mohuanshow.permission.utils.device.DeviceUtils;

public class HalfAutoListItemLayout extends ConstraintLayout {

    private PermissionIconFontTextView doneIcon;
    private PermissionIconFontTextView permissionIcon;
    private TextView titleView;
    private TextView actionButton;
    private TextView resetView;
    private PermissionItem permissionItem;

    public HalfAutoListItemLayout(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // Passing this as the root attaches the inflated children to this ConstraintLayout, so the
        // findViewById calls below resolve views inside the row.
        View rootView = ViewGroup.inflate(context, R.layout.item_half_auto_list_layout, this);
        doneIcon = rootView.findViewById(R.id.iv_done);
        permissionIcon = rootView.findViewById(R.id.iv_icon);
        titleView = rootView.findViewById(R.id.tv_permission);
        actionButton = rootView.findViewById(R.id.btn_open);
        resetView = rootView.findViewById(R.id.tv_reset);
    }

    /**
     * The title text and the reset view are not touched here, so they keep whatever an earlier
     * bind set.
     */
    private void bindDoneState() {
        if (permissionItem != null) {
            permissionIcon.setText(permissionItem.getIcon());
            permissionIcon.setTextColor(getResources().getColor(R.color.permission_icon_done));
            // "d" is the done glyph of the icon font
            doneIcon.setText("d");
            doneIcon.setTextColor(ColorUtils.getColor(R.color.permission_state_done));
            titleView.setTextColor(getResources().getColor(R.color.permission_icon_done));
            // When PermissionManager reports disabled, the done glyph shows and the button hides.
            // When enabled, the button stays visible only on devices DeviceUtils reports as
            // unsupported.
            if (!PermissionManager.getInstance().isEnabled()){
                doneIcon.setVisibility(VISIBLE);
                actionButton.setVisibility(GONE);
            }else {
                if (!DeviceUtils.isSupported()){
                    doneIcon.setVisibility(GONE);
                    actionButton.setVisibility(VISIBLE);
                }else {
                    doneIcon.setVisibility(VISIBLE);
                    actionButton.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Normal state sets the button's text and look and always shows it.
     */
    private void bindNormalState() {
        // Hiding the done glyph and the reset view clears visibility left by a previous done bind
        // on the same row.
        if (permissionItem != null) {
            permissionIcon.setText(permissionItem.getIcon());
            permissionIcon.setTextColor(getResources().getColor(R.color.permission_icon_normal));
            doneIcon.setVisibility(GONE);
            resetView.setVisibility(GONE);
            titleView.setText(permissionItem.getTitle());
            titleView.setTextColor(getResources().getColor(R.color.permission_icon_normal));
            actionButton.setText("开启");
            actionButton.setBackground(getResources().getDrawable(R.drawable.gradient_btn_x_bg));
            actionButton.setTextColor(ColorUtils.getColor(R.color.permission_start_btn_text_normal));
            actionButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Same layout as the normal look, but with a waiting label, the disabled gradient background
     * and the disabled text color.
     */
    private void bindDisabledState() {
        if (permissionItem != null) {
            permissionIcon.setText(permissionItem.getIcon());
            permissionIcon.setTextColor(ColorUtils.getColor(R.color.permission_icon_normal));
            doneIcon.setVisibility(GONE);
            resetView.setVisibility(GONE);
            titleView.setText(permissionItem.getTitle());
            titleView.setTextColor(getResources().getColor(R.color.permission_icon_normal));
            actionButton.setText("等待开启");
            actionButton.setBackground(getResources().getDrawable(R.drawable.gradient_btn_disable_x_bg));
            actionButton.setVisibility(VISIBLE);
            actionButton.setTextColor(getResources().getColor(R.color.permission_start_btn_text_disable));
        }
    }

    /**
     * The show methods act on the item from the most recent setPermission, so they change nothing
     * until a key has been loaded.
     */
    public void showDoneState() {
        bindDoneState();
    }

    public void showNormalState() {
        bindNormalState();
    }

    public void showDisabledState() {
        bindDisabledState();
    }

    public HalfAutoListItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HalfAutoListItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void loadItem(String permissionName) {
        // Replaces the previous item outright. If the registry yields null, every later bind
        // leaves the row as it is.
        permissionItem = PermissionGuideRegistry.getGuideByKey(permissionName);
    }

    // 0: normal, 1: done, anything else: disabled
    private void bindState(int state) {
        // Example: states 2 and -1 both reach the default branch and get the disabled look.
        switch (state) {
            case 0:
                bindNormalState();
                break;
            case 1:
                bindDoneState();
                break;
            default:
                bindDisabledState();
                break;
        }
    }

    public PermissionItem getItem() {
        return permissionItem;
    }

    public HalfAutoListItemLayout setPermission(String permissionName, int state) {
        // A null or empty key skips both the lookup and the bind, leaving the old item and look in
        // place. The row is still returned so calls can chain.
        if (!TextUtils.isEmpty(permissionName)) {
            loadItem(permissionName);
            bindState(state);
        }
        return this;
    }

}
