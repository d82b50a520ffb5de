/*
 * Produces a guide view that shows the permission_noti_vivo_4_0 image behind the app's icon and
 * header. It is built by inflating the shared vivo_permission_icon_open_blue layout into an inner
 * RelativeLayout.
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

public class VivoPermissionPointNum  implements IPermissionWrapperView {


  
    @Override
    public View createView(Context context) {
        return new VivoPermissionPointNumView(this, context);
    }

   
    @Override
    public boolean isAppIndependent() {
        return false;
    }

  
    @Override
    public int getIconRes() {
        // Same mipmap as the background in initView; both values need changing together.
        return R.mipmap.permission_noti_vivo_4_0;
    }

    public class VivoPermissionPointNumView extends RelativeLayout {

        public VivoPermissionPointNumView(VivoPermissionPointNum owner, Context context) {
            super(context);

            initView();
        }

       
        private void initView() {
            View view = inflate(getContext(), R.layout.vivo_permission_icon_open_blue, this);
            // inflate returned this, so the background is applied to the wrapper RelativeLayout
            // rather than to a child of it.
            view.setBackgroundResource(R.mipmap.permission_noti_vivo_4_0);
            ImageView imgIcon = view.findViewById(R.id.img_icon);
            imgIcon.setImageResource(PermissionConfig.getInstance().getAppIcon());
            // Requires a TextView with id txt_name in the layout; a missing id gives null and the
            // setText call throws.
            TextView txtName = view.findViewById(R.id.txt_name);
            txtName.setText(PermissionConfig.getInstance().getHeader());
        }
    }

}
