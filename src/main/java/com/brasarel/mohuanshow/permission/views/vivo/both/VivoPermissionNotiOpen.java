/*
 * Shows the notification-permission guide view. The inner view reuses the
 * vivo_permission_icon_open_blue layout but swaps in its own background mipmap, then overlays the
 * app icon and header from PermissionConfig.
 */
package com.brasarel.mohuanshow.permission.views.vivo.both;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.checker2.PermissionConfig;
import com.brasarel.mohuanshow.permission.views.Interfaces.IPermissionWrapperView;

//通知权限
public class VivoPermissionNotiOpen   implements IPermissionWrapperView {


  
    @Override
    public View createView(Context context) {
        // The view is a non-static inner class, so it is created here with this object as its
        // enclosing instance.
        return new VivoPermissionNotiOpenView(this, context);
    }

   
    @Override
    public boolean isAppIndependent() {
        return false;
    }

  
    @Override
    public int getIconRes() {
        // Returns the same mipmap that initView sets as the background, so the reported icon and
        // the screen shown match.
        return R.mipmap.permission_noti_vivo_4_0;
    }

    public class VivoPermissionNotiOpenView extends RelativeLayout {

        public VivoPermissionNotiOpenView(VivoPermissionNotiOpen owner, Context context) {
            super(context);

            initView();
        }

       
        private void initView() {
            View view = inflate(getContext(), R.layout.vivo_permission_icon_open_blue, this);
            view.setBackgroundResource(R.mipmap.permission_noti_vivo_4_0);
            ImageView imgIcon = view.findViewById(R.id.img_icon);
            imgIcon.setImageResource(PermissionConfig.getInstance().getAppIcon());
            TextView txtName = view.findViewById(R.id.txt_name);
            txtName.setText(PermissionConfig.getInstance().getHeader());
        }
    }
}
