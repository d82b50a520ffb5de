/*
 * Builds the guide view for the vivo_autoboot_permission_v1_2 step. An inner RelativeLayout
 * inflates the layout of that name, uses the same-named mipmap as background, and shows the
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

public class VivoPermissionV1Auto implements IPermissionWrapperView {


  
    @Override
    public View createView(Context context) {
        // Returns a new, fully populated view each time, because the constructor runs initView.
        return new VivoPermissionV1AutoView(this, context);
    }

   
    @Override
    public boolean isAppIndependent() {
        return false;
    }

  
    @Override
    public int getIconRes() {
        return R.mipmap.vivo_autoboot_permission_v1_2;
    }

    public class VivoPermissionV1AutoView extends RelativeLayout {

        public VivoPermissionV1AutoView(VivoPermissionV1Auto owner, Context context) {
            super(context);

            initView();
        }

       
        private void initView() {
            View view = inflate(getContext(), R.layout.vivo_autoboot_permission_v1_2, this);
            // Applied to this wrapper view, which inflate returned; it must match getIconRes.
            view.setBackgroundResource(R.mipmap.vivo_autoboot_permission_v1_2);
            ImageView imgIcon = view.findViewById(R.id.img_icon);
            imgIcon.setImageResource(PermissionConfig.getInstance().getAppIcon());
            TextView txtName = view.findViewById(R.id.txt_name);
            // The header value comes from PermissionConfig as it stands when the view is built.
            txtName.setText(PermissionConfig.getInstance().getHeader());
        }
    }

}
