/*
 * Supplies the third-step image of the OPPO toast permission guide, along with an overlay filled
 * with the app header and icon from PermissionConfig. The overlay is created once per wrapper and
 * then reused, and the item reports itself as app-dependent.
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
 * Toast权限第三步
 */
public class OppoToastStepThree implements IPermissionWrapperView {

    /**
     * Holds the shared overlay. It is null until the first createView call.
     */
    private OppoToastStepThreeAdapterView oppoToastStepThreeAdapterView;


    @Override
    public View createView(Context context) {
        // The first Context builds the view, and subsequent calls return that same instance
        // regardless of the context they pass. A View can only have one parent, so the caller must
        // detach it before it is shown in another container.
        if (oppoToastStepThreeAdapterView == null){
            oppoToastStepThreeAdapterView = new OppoToastStepThreeAdapterView(this, context);
        }
        return oppoToastStepThreeAdapterView;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.oppo_toast_permission_03;
    }

    @Override
    public boolean isAppIndependent() {
        return false;
    }

    public class OppoToastStepThreeAdapterView extends RelativeLayout{

        public OppoToastStepThreeAdapterView(OppoToastStepThree oppoToastStepThree, Context context) {
            super(context);
            initView();
        }

        /**
         * 初始化
         */
        private void initView(){
            // The layout must contain txt_name and img_icon, since neither is null-checked. The
            // header and icon are copied in only at construction time.
            View rootView = RelativeLayout.inflate(getContext(), R.layout.oppo_permission_toast_step_three,this);
            TextView tv = rootView.findViewById(R.id.txt_name);
            tv.setText(PermissionConfig.getInstance().getHeader());
            View imgViewRoot = rootView.findViewById(R.id.img_icon);
            imgViewRoot.setBackgroundResource(PermissionConfig.getInstance().getAppIcon());
        }
    }

}
