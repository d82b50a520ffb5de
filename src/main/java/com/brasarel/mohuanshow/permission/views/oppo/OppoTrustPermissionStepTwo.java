/*
 * Provides the second-step image of the OPPO trust permission guide and an overlay carrying the
 * app header and icon from PermissionConfig. createView builds the overlay once and hands back the
 * same instance afterwards, and the item reports itself as not app-independent.
 */
package com.brasarel.mohuanshow.permission.views.oppo;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.checker2.PermissionConfig;
import com.brasarel.mohuanshow.permission.views.Interfaces.IPermissionWrapperView;

/**
 *信任权限
 */
public class OppoTrustPermissionStepTwo implements IPermissionWrapperView {

    /**
     * Holds the overlay reused across createView calls. It is null before the first call.
     */
    private OppoTrustStepTwoAdapterView oppoTrustStepTwoAdapterView;

    @Override
    public View createView(Context context) {
        // Once the view exists, the context argument of later calls has no effect. Since the
        // instance can have only one parent, it must leave its current container before it is
        // added to another.
        if (oppoTrustStepTwoAdapterView == null){
            oppoTrustStepTwoAdapterView = new OppoTrustStepTwoAdapterView(this, context);
        }
        return oppoTrustStepTwoAdapterView;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.oppo_trust_permission_02;
    }

    @Override
    public boolean isAppIndependent() {
        return false;
    }

    public class OppoTrustStepTwoAdapterView extends RelativeLayout {

        public OppoTrustStepTwoAdapterView(OppoTrustPermissionStepTwo oppoTrustPermissionStepTwo, Context context) {
            super(context);
            initView();
        }

        /**
         * 初始化view
         */
        private void initView(){
            // The code requires txt_name and img_icon in the layout, because both are used
            // unchecked. The header and icon reflect PermissionConfig as it was at the first
            // createView call.
            View rootView = RelativeLayout.inflate(getContext(),R.layout.oppo_trust_permission_step_two,this);
            TextView tv = rootView.findViewById(R.id.txt_name);
            tv.setText(PermissionConfig.getInstance().getHeader());
            View imgViewRoot = rootView.findViewById(R.id.img_icon);
            imgViewRoot.setBackgroundResource(PermissionConfig.getInstance().getAppIcon());
        }
    }

}
