/*
 * Supplies the second-step guide image for an OPPO permission screen, plus an overlay view that
 * shows the app's name and icon from PermissionConfig. Because the overlay depends on the app, the
 * item reports itself as not app-independent.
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
 *
 * 1107第二步
 */
public class Oppo1107Step2 implements IPermissionWrapperView {

    @Override
    public View createView(Context context) {
        // Builds a new view on every call, so each caller gets its own instance and can attach it
        // freely.
        return new Oppo1107StepTwoAdapterView(this, context);
    }

    @Override
    public int getIconRes() {
        return R.mipmap.permission_oppo_1107_step_2;
    }

    @Override
    public boolean isAppIndependent() {
        return false;
    }

    public class Oppo1107StepTwoAdapterView extends RelativeLayout {

        public Oppo1107StepTwoAdapterView(Oppo1107Step2 oppo1107Step2, Context context) {
            super(context);
            initView();
        }

        /**
         * 初始化view
         */
        private void initView() {
            // Inflating with this as the root attaches the layout and returns this. The layout
            // must therefore contain txt_name and img_icon, since neither lookup is checked for
            // null.
            View rootView = RelativeLayout.inflate(getContext(), R.layout.oppo_1107_step_2, this);
            TextView txtName = rootView.findViewById(R.id.txt_name);
            txtName.setText(PermissionConfig.getInstance().getHeader());
            View imgView = rootView.findViewById(R.id.img_icon);
            imgView.setBackgroundResource(PermissionConfig.getInstance().getAppIcon());
        }
    }
}
