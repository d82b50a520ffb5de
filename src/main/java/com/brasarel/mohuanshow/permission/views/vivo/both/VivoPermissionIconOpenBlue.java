/*
 * Builds the guide view for this permission step. createView wraps an inner RelativeLayout that
 * inflates the vivo_permission_icon_open_blue layout and takes the app icon and header from the
 * PermissionConfig singleton when it is constructed.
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

public class VivoPermissionIconOpenBlue implements IPermissionWrapperView {


  
    @Override
    public View createView(Context context) {
        return new VivoPermissionIconOpenBlueView(this, context);
    }

   
    @Override
    public boolean isAppIndependent() {
        return false;
    }

  
    @Override
    public int getIconRes() {
        return R.mipmap.vivo_permission_icon_open_blue;
    }

    public class VivoPermissionIconOpenBlueView extends RelativeLayout {

        public VivoPermissionIconOpenBlueView(VivoPermissionIconOpenBlue owner, Context context) {
            super(context);

            // Runs during construction, so the view is complete when createView returns. Values
            // read from PermissionConfig are fixed at that moment, and later config changes do not
            // reach this instance.
            initView();
        }

       
        private void initView() {
            View view = inflate(getContext(), R.layout.vivo_permission_icon_open_blue, this);
            view.setBackgroundResource(R.mipmap.vivo_permission_icon_open_blue);
            // The inflated layout must hold an ImageView with id img_icon; otherwise this lookup
            // yields null and the next call throws.
            ImageView imgIcon = view.findViewById(R.id.img_icon);
            imgIcon.setImageResource(PermissionConfig.getInstance().getAppIcon());
            TextView txtName = view.findViewById(R.id.txt_name);
            txtName.setText(PermissionConfig.getInstance().getHeader());
        }
    }
}
