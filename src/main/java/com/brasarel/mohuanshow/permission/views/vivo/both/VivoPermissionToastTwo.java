/*
 * Returns a guide view for the second toast-permission step. The inner RelativeLayout inflates
 * vivo_white_list_permission_v1_3, sets vivo_toast_permission_2 as its background, and overlays
 * the icon and header from the PermissionConfig singleton.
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

public class VivoPermissionToastTwo  implements IPermissionWrapperView {


 
    @Override
    public View createView(Context context) {
        // The inner view needs an enclosing instance, supplied here implicitly by this method's
        // object.
        return new VivoPermissionToastTwoView(this, context);
    }

  
    @Override
    public int getIconRes() {
        // The background and the reported icon are both vivo_toast_permission_2, so edit them as a
        // pair.
        return R.mipmap.vivo_toast_permission_2;
    }

  
    @Override
    public boolean isAppIndependent() {
        return false;
    }

    /**
     * Shares the white list view's layout, but shows the toast image.
     */
    public class VivoPermissionToastTwoView extends RelativeLayout {

        public VivoPermissionToastTwoView(VivoPermissionToastTwo owner, Context context) {
            super(context);

            initView();
        }

       
        private void initView() {
            // Any edit to this layout also changes the white-list screens that inflate it, so its
            // img_icon and txt_name ids must survive such edits.
            View view = inflate(getContext(), R.layout.vivo_white_list_permission_v1_3, this);
            view.setBackgroundResource(R.mipmap.vivo_toast_permission_2);
            ImageView imgIcon = view.findViewById(R.id.img_icon);
            imgIcon.setImageResource(PermissionConfig.getInstance().getAppIcon());
            TextView txtName = view.findViewById(R.id.txt_name);
            txtName.setText(PermissionConfig.getInstance().getHeader());
        }
    }

}
