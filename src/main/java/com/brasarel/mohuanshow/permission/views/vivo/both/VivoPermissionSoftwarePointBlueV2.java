/*
 * Builds the second app-permission guide view. It inflates vivo_permission_icon_open_blue into an
 * inner RelativeLayout, paints it with the v_2 step image, then fills the icon and name from
 * PermissionConfig.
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

//应用权限 2.0
public class VivoPermissionSoftwarePointBlueV2  implements IPermissionWrapperView {


  
    @Override
    public View createView(Context context) {
        return new VivoPermissionSoftwarePointBlueV2View(this, context);
    }

   
    @Override
    public boolean isAppIndependent() {
        return false;
    }

  
    @Override
    public int getIconRes() {
        // Matches the background applied in initView, so the icon reported to callers shows the
        // same step image.
        return R.mipmap.permission_vivo_v_2_readcalllog_contact_step_3;
    }

    public class VivoPermissionSoftwarePointBlueV2View extends RelativeLayout {

        public VivoPermissionSoftwarePointBlueV2View(VivoPermissionSoftwarePointBlueV2 owner, Context context) {
            super(context);

            initView();
        }

       
        private void initView() {
            View view = inflate(getContext(), R.layout.vivo_permission_icon_open_blue, this);
            view.setBackgroundResource(R.mipmap.permission_vivo_v_2_readcalllog_contact_step_3);
            // getAppIcon must yield a drawable resource id, since setImageResource takes one.
            ImageView imgIcon = view.findViewById(R.id.img_icon);
            imgIcon.setImageResource(PermissionConfig.getInstance().getAppIcon());
            TextView txtName = view.findViewById(R.id.txt_name);
            // The header is read at construction, so later changes in PermissionConfig do not
            // update this view.
            txtName.setText(PermissionConfig.getInstance().getHeader());
        }
    }

}
