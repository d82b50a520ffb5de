/*
 * Builds the trusted-app guide view by inflating the shared vivo_permission_icon_open_blue layout
 * into an inner RelativeLayout. It uses permission_trust_vivo_2_0 as background and fills the icon
 * and name from PermissionConfig.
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

public class VivoPermissionTrust  implements IPermissionWrapperView {


  
    @Override
    public View createView(Context context) {
        return new VivoPermissionTrustView(this, context);
    }

   
    @Override
    public boolean isAppIndependent() {
        return false;
    }

  
    @Override
    public int getIconRes() {
        // Same mipmap as the background in initView, keeping the reported icon in line with the
        // screen.
        return R.mipmap.permission_trust_vivo_2_0;
    }

    public class VivoPermissionTrustView extends RelativeLayout {

        public VivoPermissionTrustView(VivoPermissionTrust owner, Context context) {
            super(context);

            // Called from the constructor, so the finished view is ready as soon as createView
            // returns it.
            initView();
        }

       
        private void initView() {
            View view = inflate(getContext(), R.layout.vivo_permission_icon_open_blue, this);
            view.setBackgroundResource(R.mipmap.permission_trust_vivo_2_0);
            ImageView imgIcon = view.findViewById(R.id.img_icon);
            // The screen shows whatever app icon PermissionConfig held when this view was built.
            imgIcon.setImageResource(PermissionConfig.getInstance().getAppIcon());
            TextView txtName = view.findViewById(R.id.txt_name);
            txtName.setText(PermissionConfig.getInstance().getHeader());
        }
    }

}
