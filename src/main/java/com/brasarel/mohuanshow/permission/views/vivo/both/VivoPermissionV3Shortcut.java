/*
 * Builds the guide view for a shortcut step. It inflates the permission_short_cut_3_step_3 layout
 * into an inner RelativeLayout, sets the same-named mipmap as background, and fills the icon and
 * name from PermissionConfig.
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

public class VivoPermissionV3Shortcut  implements IPermissionWrapperView{


    @Override
    public View createView(Context context) {
        // Each call yields a new view with its content already set, since initView runs in the
        // constructor.
        return new VivoPermissionV3ShortcutView(this, context);
    }

    @Override
    public int getIconRes() {
        // Equal to the background used in initView; keep the two in step.
        return R.mipmap.permission_short_cut_3_step_3;
    }

    @Override
    public boolean isAppIndependent() {
        return false;
    }

    public class VivoPermissionV3ShortcutView extends RelativeLayout {

        public VivoPermissionV3ShortcutView(VivoPermissionV3Shortcut owner, Context context) {
            super(context);

            initView();
        }

       
        private void initView() {
            View view = inflate(getContext(), R.layout.permission_short_cut_3_step_3, this);
            view.setBackgroundResource(R.mipmap.permission_short_cut_3_step_3);
            // The layout must provide an ImageView with id img_icon; a missing id leaves imgIcon
            // null and this call throws.
            ImageView imgIcon = view.findViewById(R.id.img_icon);
            imgIcon.setImageResource(PermissionConfig.getInstance().getAppIcon());
            TextView txtName = view.findViewById(R.id.txt_name);
            txtName.setText(PermissionConfig.getInstance().getHeader());
        }
    }

}
