/*
 * Produces the version-1 trusted-app guide view. It inflates vivo_trust_permission_v1_3 into an
 * inner RelativeLayout, sets the same-named mipmap as background, and fills its icon and name
 * slots from PermissionConfig.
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

public class VivoPermissionV1Trust   implements IPermissionWrapperView {


   
    @Override
    public View createView(Context context) {
        return new VivoPermissionV1TrustView(this, context);
    }

   
    @Override
    public boolean isAppIndependent() {
        return false;
    }

  
    @Override
    public int getIconRes() {
        // Must match the background set in initView, so callers see the step image the view
        // actually draws.
        return R.mipmap.vivo_trust_permission_v1_3;
    }

    public class VivoPermissionV1TrustView extends RelativeLayout {

        public VivoPermissionV1TrustView(VivoPermissionV1Trust owner, Context context) {
            super(context);

            initView();
        }

       
        private void initView() {
            // Inflation precedes the lookups because img_icon and txt_name only exist once the
            // layout is attached.
            View view = inflate(getContext(), R.layout.vivo_trust_permission_v1_3, this);
            view.setBackgroundResource(R.mipmap.vivo_trust_permission_v1_3);
            ImageView imgIcon = view.findViewById(R.id.img_icon);
            imgIcon.setImageResource(PermissionConfig.getInstance().getAppIcon());
            TextView txtName = view.findViewById(R.id.txt_name);
            // setText receives the header as read at construction; later config changes do not
            // reach this view.
            txtName.setText(PermissionConfig.getInstance().getHeader());
        }
    }

}
