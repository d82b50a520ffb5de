/*
 * Pairs the OPPO background-protection guide image with an overlay view that shows the app's
 * header and icon from PermissionConfig. createView builds the overlay on first use and then keeps
 * returning the same instance.
 */
package com.brasarel.mohuanshow.permission.views.oppo;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.checker2.PermissionConfig;
import com.brasarel.mohuanshow.permission.views.Interfaces.IPermissionWrapperView;

/**
 *后台保护权限
 */
public class OppoBackgroundProtectionPermission implements IPermissionWrapperView {

    /**
     * Holds the cached overlay. It stays null until the first createView call.
     */
    private OppoBackgroundProtectAdapterView oppoBackgroundProtectAdapterView;


    @Override
    public View createView(Context context) {
        // Only the first Context passed in is used; later calls return the cached view whatever
        // context they pass. A View can have only one parent, so a caller must detach the view
        // before adding it to another container.
        if (oppoBackgroundProtectAdapterView == null) {
            oppoBackgroundProtectAdapterView = new OppoBackgroundProtectAdapterView(this, context);
        }
        return oppoBackgroundProtectAdapterView;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.oppo_background_protection_permission;
    }

    @Override
    public boolean isAppIndependent() {
        return false;
    }

    public class OppoBackgroundProtectAdapterView extends RelativeLayout {

        public OppoBackgroundProtectAdapterView(OppoBackgroundProtectionPermission oppoBackgroundProtectionPermission, Context context) {
            super(context);
            initView();
        }

        private void initView() {
            // The layout must provide txt_name and img_icon. The header and icon are read once
            // here, so later changes to PermissionConfig never reach the cached view.
            View rootView = RelativeLayout.inflate(getContext(), R.layout.oppo_background_protect_permission, this);
            TextView tv = rootView.findViewById(R.id.txt_name);
            tv.setText(PermissionConfig.getInstance().getHeader());
            View imgViewRoot = rootView.findViewById(R.id.img_icon);
            imgViewRoot.setBackgroundResource(PermissionConfig.getInstance().getAppIcon());
        }


    }
}
