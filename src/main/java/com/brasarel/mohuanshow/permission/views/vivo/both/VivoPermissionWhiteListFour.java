/*
 * Creates the fourth white-list guide view. Its inner RelativeLayout inflates the
 * vivo_white_list_permission_v1_3 layout but paints it with vivo_white_list_permission_4, then
 * fills the icon and name from the PermissionConfig singleton.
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

public class VivoPermissionWhiteListFour implements IPermissionWrapperView {


  
    @Override
    public View createView(Context context) {
        return new VivoPermissionWhiteListFourView(this, context);
    }

   
    @Override
    public boolean isAppIndependent() {
        return false;
    }

  
    @Override
    public int getIconRes() {
        // Same mipmap as the background in initView, not the image named after the layout.
        return R.mipmap.vivo_white_list_permission_4;
    }

    public class VivoPermissionWhiteListFourView extends RelativeLayout {

        public VivoPermissionWhiteListFourView(VivoPermissionWhiteListFour owner, Context context) {
            super(context);
            // Runs immediately, so the view is populated before createView hands it back.
            initView();
        }

       
        private void initView() {
            // Because inflate returns this, the background below covers the whole wrapper view.
            View view = inflate(getContext(), R.layout.vivo_white_list_permission_v1_3, this);
            view.setBackgroundResource(R.mipmap.vivo_white_list_permission_4);
            ImageView imgIcon = view.findViewById(R.id.img_icon);
            imgIcon.setImageResource(PermissionConfig.getInstance().getAppIcon());
            TextView txtName = view.findViewById(R.id.txt_name);
            // The header is read once, at construction time.
            txtName.setText(PermissionConfig.getInstance().getHeader());
        }
    }

}
