/*
 * Creates the app-permission guide view. An inner RelativeLayout inflates the shared
 * vivo_permission_icon_open_blue layout, shows permission_vivo_v_1_readcalllog_contact_step_3 as
 * its background, and puts the configured app icon and header into the layout's slots.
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

//应用权限
public class VivoPermissionSoftwarePoint  implements IPermissionWrapperView {


  
    @Override
    public View createView(Context context) {
        // Each call returns a new, fully initialised view, since initView runs inside the
        // constructor.
        return new VivoPermissionSoftwarePointView(this, context);
    }

   
    @Override
    public boolean isAppIndependent() {
        return false;
    }

  
    @Override
    public int getIconRes() {
        // Kept in step with the background resource set in initView.
        return R.mipmap.permission_vivo_v_1_readcalllog_contact_step_3;
    }

    public class VivoPermissionSoftwarePointView extends RelativeLayout {

        public VivoPermissionSoftwarePointView(VivoPermissionSoftwarePoint owner, Context context) {
            super(context);

            initView();
        }

       
        private void initView() {
            // Inflation must come first, because the two lookups below search the children this
            // call attaches.
            View view = inflate(getContext(), R.layout.vivo_permission_icon_open_blue, this);
            view.setBackgroundResource(R.mipmap.permission_vivo_v_1_readcalllog_contact_step_3);
            ImageView imgIcon = view.findViewById(R.id.img_icon);
            imgIcon.setImageResource(PermissionConfig.getInstance().getAppIcon());
            TextView txtName = view.findViewById(R.id.txt_name);
            txtName.setText(PermissionConfig.getInstance().getHeader());
        }
    }

}
