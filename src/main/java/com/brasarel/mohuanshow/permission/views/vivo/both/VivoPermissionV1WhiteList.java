/*
 * Builds the version-1 white-list guide view. createView returns an inner RelativeLayout that
 * inflates vivo_white_list_permission_v1_3, uses that mipmap as background, and overlays the
 * configured app icon and header.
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

//维信任v1.3
public class VivoPermissionV1WhiteList  implements IPermissionWrapperView {


  
    @Override
    public View createView(Context context) {
        // The inner view class is non-static, so it is created with this object as its enclosing
        // instance.
        return new VivoPermissionV1WhiteListView(this, context);
    }

   
    @Override
    public boolean isAppIndependent() {
        return false;
    }

  
    @Override
    public int getIconRes() {
        // Kept equal to the background set in initView.
        return R.mipmap.vivo_white_list_permission_v1_3;
    }

    public class VivoPermissionV1WhiteListView extends RelativeLayout {

        public VivoPermissionV1WhiteListView(VivoPermissionV1WhiteList owner, Context context) {
            super(context);

            initView();
        }

       
        private void initView() {
            // This layout is also inflated by other guide views with different backgrounds, so its
            // img_icon and txt_name ids must stay in place.
            View view = inflate(getContext(), R.layout.vivo_white_list_permission_v1_3, this);
            view.setBackgroundResource(R.mipmap.vivo_white_list_permission_v1_3);
            ImageView imgIcon = view.findViewById(R.id.img_icon);
            imgIcon.setImageResource(PermissionConfig.getInstance().getAppIcon());
            TextView txtName = view.findViewById(R.id.txt_name);
            txtName.setText(PermissionConfig.getInstance().getHeader());
        }
    }

}
