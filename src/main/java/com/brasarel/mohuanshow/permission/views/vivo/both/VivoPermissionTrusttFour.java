/*
 * Provides the fourth trusted-app guide view. createView builds an inner RelativeLayout, and
 * initView paints it with the vivo_trust_permission_4 image and places the app icon and header
 * taken from the PermissionConfig singleton.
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

public class VivoPermissionTrusttFour   implements IPermissionWrapperView {


  
    @Override
    public View createView(Context context) {
        return new VivoPermissionTrusttFourView(this, context);
    }

  
    @Override
    public int getIconRes() {
        // Identical to the background resource set in initView; change both together.
        return R.mipmap.vivo_trust_permission_4;
    }

  
    @Override
    public boolean isAppIndependent() {
        return false;
    }

    /**
     * Inflates the vivo_trust_permission_4 layout.
     */
    public class VivoPermissionTrusttFourView extends RelativeLayout {

        public VivoPermissionTrusttFourView(VivoPermissionTrusttFour owner, Context context) {
            super(context);

            // Initialisation happens in the constructor, so no separate setup call is needed after
            // createView.
            initView();
        }

       
        private void initView() {
            View view = inflate(getContext(), R.layout.vivo_trust_permission_4, this);
            view.setBackgroundResource(R.mipmap.vivo_trust_permission_4);
            ImageView imgIcon = view.findViewById(R.id.img_icon);
            // Needs an ImageView with id img_icon in the inflated layout; without it, this call
            // throws on null.
            imgIcon.setImageResource(PermissionConfig.getInstance().getAppIcon());
            TextView txtName = view.findViewById(R.id.txt_name);
            txtName.setText(PermissionConfig.getInstance().getHeader());
        }
    }

}
