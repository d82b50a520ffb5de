/*
 * One row of the permission list: a start icon, a title, a state icon and a reset button, filled
 * from a PermissionItem. bind must be called before getTitle, isDone or refreshState, since all
 * three read the bound item. refreshState recolours the row according to whether the item is
 * granted and decides whether reset shows. The owning activity calls refreshState again on each
 * resume.
 */
package com.brasarel.mohuanshow.permission.accessibilitypermission;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.PermissionItem;
import com.brasarel.mohuanshow.permission.checker2.PermissionConfig;
import com.brasarel.mohuanshow.permission.utils.ResourceUtils;
import com.brasarel.mohuanshow.permission.utils.device.HalfAutoPermissionUtil;
import com.brasarel.mohuanshow.permission.widget.PermissionIconFontTextView;

public class AccessibilityListItemView extends RelativeLayout {

    /**
     * Read once from the config when the row is built, so later config changes do not reach rows
     * that already exist.
     */
    private Boolean showReset;
    private PermissionItem item;
    private PermissionIconFontTextView iconStart;
    private TextView titleView;
    private PermissionIconFontTextView iconEnd;
    private TextView resetButton;

    public AccessibilityListItemView(Context context) {
        super(context);
        initViews();
    }

    public AccessibilityListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AccessibilityListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflates the row layout with this view as its parent. All three constructors go through
        // here.
        inflate(getContext(), R.layout.view_permission_item, this);
        iconStart = (PermissionIconFontTextView) findViewById(R.id.iv_item_start);
        titleView = (TextView) findViewById(R.id.tv_item_center);
        iconEnd = (PermissionIconFontTextView) findViewById(R.id.iv_item_end);
        resetButton=(TextView) findViewById(R.id.iv_item_reset);

        showReset = PermissionConfig.getInstance().isEnabled();
    }

    public String getTitle() {
        return item.getTitle();
    }

    public boolean isDone() {
        return item.isGranted();
    }

    public boolean isResetVisible() {
        // Reflects only what the last refreshState call set.
        return resetButton.getVisibility() == View.VISIBLE;
    }

    public void refreshState(){

        // A granted row gets the done colours and the "d" glyph. Reset shows only when half-auto
        // is off and showReset is true.
        if(item.isGranted()) {
            titleView.setTextColor(getResources().getColor(R.color.permission_icon_done));
            iconStart.setTextColor(ResourceUtils.getColor(R.color.permission_icon_done));
            iconEnd.setText("d");
            iconEnd.setTextColor(ResourceUtils.getColor(R.color.permission_state_done));
            if (HalfAutoPermissionUtil.isHalfAutoEnabled()) {
                resetButton.setVisibility(GONE);
            } else if (showReset) {
                resetButton.setVisibility(View.VISIBLE);
            } else {
                resetButton.setVisibility(View.GONE);
            }
        }else{
            // A row that is not granted gets the normal colours and the "c" glyph, and reset is
            // always hidden.
            titleView.setTextColor(getResources().getColor(R.color.permission_icon_normal));
            iconStart.setTextColor(ResourceUtils.getColor(R.color.permission_icon_normal));
            iconEnd.setText("c");
            iconEnd.setTextColor(ResourceUtils.getColor(R.color.permission_state_normal));
            resetButton.setVisibility(View.GONE);
        }
    }
    
    public void bind ( PermissionItem item ) {
        // The row takes the item's id, which is how the activity finds the row again with
        // findViewById. Ids must therefore be unique within the list.
        this.setId(item.getId());

        iconStart.setText(item.getCode());
        titleView.setText(item.getTitle());
        // Stored before refreshState runs, because refreshState reads it.
        this.item = item;

        refreshState();
    }
}
