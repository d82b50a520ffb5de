/*
 * Provides the OPPO auto-start permission guide image and an overlay that fills the layout's name
 * and icon views with the app header and icon from PermissionConfig. The item reports itself as
 * not app-independent because the overlay depends on the app.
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
 * 自启动权限
 */
public class OppoAutobootPermission implements IPermissionWrapperView {


    @Override
    public View createView(Context context) {
        // A new view is built on each call, so changes to the header or icon in PermissionConfig
        // appear in the next view created.
        return new OppoAutobootPermissionAdapterView(this, context);
    }

    @Override
    public int getIconRes() {
        return R.mipmap.oppo_autoboot_permission;
    }

    @Override
    public boolean isAppIndependent() {
        return false;
    }

    public class OppoAutobootPermissionAdapterView extends RelativeLayout {

        public OppoAutobootPermissionAdapterView(OppoAutobootPermission oppoAutobootPermission, Context context) {
            super(context);
            initView();
        }

        /**
         * 初始化
         */
        private void initView() {
            // The layout must contain txt_name and img_icon, because both are used without a null
            // check.
            View rootView = RelativeLayout.inflate(getContext(), R.layout.oppo_auto_boot_permission, this);
            TextView tv = rootView.findViewById(R.id.txt_name);
            tv.setText(PermissionConfig.getInstance().getHeader());
            View imgViewRoot = rootView.findViewById(R.id.img_icon);
            imgViewRoot.setBackgroundResource(PermissionConfig.getInstance().getAppIcon());
        }
    }

}
