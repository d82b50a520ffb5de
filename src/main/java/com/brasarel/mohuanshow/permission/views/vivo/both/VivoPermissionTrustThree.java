/*
 * Creates the third trusted-app guide view. The inner RelativeLayout inflates the
 * vivo_trust_permission_3 layout, sets the matching mipmap as background, and writes the
 * configured app icon and header into it.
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

//受信任应用

public class VivoPermissionTrustThree  implements IPermissionWrapperView {


  
    @Override
    public View createView(Context context) {
        // A new view is made per call; it has no parent until the caller adds one.
        return new VivoPermissionTrustThreeView(this, context);
    }

   
    @Override
    public boolean isAppIndependent() {
        return false;
    }

  
    @Override
    public int getIconRes() {
        return R.mipmap.vivo_trust_permission_3;
    }

    public class VivoPermissionTrustThreeView extends RelativeLayout {

        public VivoPermissionTrustThreeView(VivoPermissionTrustThree owner, Context context) {
            super(context);

            initView();
        }

       
        private void initView() {
            // Because this is passed as root, the layout's children attach directly to this view,
            // and the returned value is this view itself.
            View view = inflate(getContext(), R.layout.vivo_trust_permission_3, this);
            view.setBackgroundResource(R.mipmap.vivo_trust_permission_3);
            ImageView imgIcon = view.findViewById(R.id.img_icon);
            imgIcon.setImageResource(PermissionConfig.getInstance().getAppIcon());
            TextView txtName = view.findViewById(R.id.txt_name);
            // The text is read once here; the view does not update it later.
            txtName.setText(PermissionConfig.getInstance().getHeader());
        }
    }

}
