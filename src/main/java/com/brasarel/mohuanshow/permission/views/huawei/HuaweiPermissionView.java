/*
 * Wraps one Huawei guide image and an optional overlay layout. getIconRes returns the image, and
 * createView inflates the layout with that image as its background, filling in the app's icon and
 * name from PermissionConfig. A layout id of 0 means there is no overlay, so the item counts as
 * app-independent and createView returns null.
 */
package com.brasarel.mohuanshow.permission.views.huawei;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.checker2.PermissionConfig;
import com.brasarel.mohuanshow.permission.views.Interfaces.IPermissionWrapperView;

public class HuaweiPermissionView implements IPermissionWrapperView {

    int mRawId;
    int mLayoutId;

    public HuaweiPermissionView(int mMRawId, int mMLayoutId) {
        mRawId = mMRawId;
        mLayoutId = mMLayoutId;
    }

    @Override
    public int getIconRes() {
        return mRawId;
    }

    @Override
    public boolean isAppIndependent() {
        return mLayoutId == 0;
    }

    @Override
    public View createView(Context context) {
        // Callers must handle a null result here. For a non-zero layout, each call builds a fresh
        // view rather than reusing an earlier one.
        if (mLayoutId == 0)
            return  null;

       return new HuaweiAdapterView(this,context);
    }

    class HuaweiAdapterView extends LinearLayout {

        public HuaweiAdapterView(HuaweiPermissionView helper, Context context) {
            super(context);
            inflateLayout(context);
        }

        private void inflateLayout(Context context) {
            final LayoutInflater inflater = LayoutInflater.from(context);

            // Passing this as the root with attach set to true makes inflate return this adapter
            // view, so the lookups below search the whole inflated tree.
            final View rootView = inflater.inflate(mLayoutId, this, true);

            View app_root = rootView.findViewById(R.id.app_root);
            View app_logo = rootView.findViewById(R.id.app_logo);
            View app_name = rootView.findViewById(R.id.app_name);

            // A layout may omit any of the three ids. When they are present, app_logo must be an
            // ImageView and app_name a TextView, or the casts throw.
            if (app_root != null) {
                app_root.setBackgroundResource(mRawId);
            }

            if (app_logo != null) {
                ((ImageView)app_logo).setImageResource(PermissionConfig.getInstance().getAppIcon());
            }

            if (app_name != null) {
                ((TextView)app_name).setText(PermissionConfig.getInstance().getHeader());
            }
        }
    }

}
