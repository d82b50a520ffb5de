/*
 * Provides the first-step guide image for turning on notifications under ColorOS, with an overlay
 * that fills in the app header and icon from PermissionConfig. createView creates the overlay once
 * and reuses it. The item reports itself as app-dependent because of that overlay.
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
 *OPPO Colors 开启通知权限
 */
public class OppoColorsOpenNotification implements IPermissionWrapperView {

    /**
     * Caches the overlay after the first createView call. It is null before that call.
     */
    private OppoColorsOpenNotificationAdapterView mOppoColorsOpenNotificationAdapterView;

    @Override
    public View createView(Context context) {
        // Later calls return the view built with the first Context and ignore the one they pass.
        // The single instance can have only one parent, so it must be detached before it is
        // attached again.
        if (mOppoColorsOpenNotificationAdapterView == null) {
            mOppoColorsOpenNotificationAdapterView = new OppoColorsOpenNotificationAdapterView(this, context);
        }
        return mOppoColorsOpenNotificationAdapterView;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.permission_oppo_coloros_open_notification_step1;
    }

    @Override
    public boolean isAppIndependent() {
        return false;
    }

    public class OppoColorsOpenNotificationAdapterView extends RelativeLayout{

        public OppoColorsOpenNotificationAdapterView(OppoColorsOpenNotification oppoColorsOpenNotification, Context context) {
            super(context);
            initView();
        }

        /**
         * 初始化
         */
        private void initView(){
            // The layout must define txt_name and img_icon, because neither lookup is guarded.
            // Because of the caching, the header and icon reflect PermissionConfig as it was when
            // the view was first built.
            View rootView = RelativeLayout.inflate(getContext(), R.layout.oppo_colors_open_notification, this);
            TextView tv = rootView.findViewById(R.id.txt_name);
            tv.setText(PermissionConfig.getInstance().getHeader());
            View imgViewRoot = rootView.findViewById(R.id.img_icon);
            imgViewRoot.setBackgroundResource(PermissionConfig.getInstance().getAppIcon());
        }
    }

}
