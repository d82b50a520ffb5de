/*
 * Supplies the third app-permission guide view. Unlike the shared-layout variants, it inflates its
 * own vivo_permission_software_point_num layout, then sets the v_3 step image as background and
 * fills the icon and name from PermissionConfig.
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

public class VivoPermissionSoftwarePointNum implements IPermissionWrapperView {


  
    @Override
    public View createView(Context context) {
        // A new instance is made per call; it is not attached to any parent until the caller adds
        // it.
        return new VivoPermissionSoftwarePointNumView(this, context);
    }

   
    @Override
    public boolean isAppIndependent() {
        return false;
    }

  
    @Override
    public int getIconRes() {
        // Same resource as the background set in initView.
        return R.mipmap.permission_vivo_v_3_readcalllog_contact_step_3;
    }

    public class VivoPermissionSoftwarePointNumView extends RelativeLayout {

        public VivoPermissionSoftwarePointNumView(VivoPermissionSoftwarePointNum owner, Context context) {
            super(context);

            initView();
        }

       
        private void initView() {
            // This layout must still define img_icon and txt_name, because the lookups below
            // assume both ids exist.
            View view = inflate(getContext(), R.layout.vivo_permission_software_point_num, this);
            view.setBackgroundResource(R.mipmap.permission_vivo_v_3_readcalllog_contact_step_3);
            ImageView imgIcon = view.findViewById(R.id.img_icon);
            imgIcon.setImageResource(PermissionConfig.getInstance().getAppIcon());
            TextView txtName = view.findViewById(R.id.txt_name);
            txtName.setText(PermissionConfig.getInstance().getHeader());
        }
    }

}
