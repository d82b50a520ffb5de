/*
 * Builds a guide view for one permission step. createView returns an inner RelativeLayout that
 * inflates a layout, shows the mipmap getIconRes reports as its background, and fills the icon and
 * name slots from the PermissionConfig singleton.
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

//自启动视图
public class VivoPermission2AutoIconOpenBlue implements IPermissionWrapperView {


  
    @Override
    public View createView(Context context) {
        // A new view is built on every call.
        return new VivoPermission2AutoIconOpenBlueView(this, context);
    }

   
    @Override
    public boolean isAppIndependent() {
        return false;
    }

  
    @Override
    public int getIconRes() {
        // Must stay the same resource as the background set in initView, or the reported icon and
        // the drawn screen will differ.
        return R.mipmap.permission_autoboot_vivo_2_0_step_3;
    }

    public class VivoPermission2AutoIconOpenBlueView extends RelativeLayout {

        public VivoPermission2AutoIconOpenBlueView(VivoPermission2AutoIconOpenBlue owner, Context context) {
            super(context);

            initView();
        }

       
        private void initView() {
            // With this as root, the layout is attached and this view is returned, so the
            // background goes on the wrapper view itself.
            View view = inflate(getContext(), R.layout.vivo_permission_2_auto_icon_open_blue, this);
            view.setBackgroundResource(R.mipmap.permission_autoboot_vivo_2_0_step_3);


            ImageView imgIcon = view.findViewById(R.id.img_icon);
            imgIcon.setImageResource(PermissionConfig.getInstance().getAppIcon());

            TextView txtName = view.findViewById(R.id.txt_name);
            txtName.setText(PermissionConfig.getInstance().getHeader());
        }
    }
}
