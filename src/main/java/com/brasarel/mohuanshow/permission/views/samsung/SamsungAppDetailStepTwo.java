/*
 * Wraps the step view registered in SamsungPermissionMap under
 * R.mipmap.permission_samsung_v4_app_detail_step_2, which getIconRes also returns, so the key and
 * the icon are the same id. The view is created lazily, once, and then reused.
 */
package com.brasarel.mohuanshow.permission.views.samsung;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.views.Interfaces.IPermissionWrapperView;
import com.brasarel.mohuanshow.permission.views.base.BaseAdapterView;

public class SamsungAppDetailStepTwo implements IPermissionWrapperView {
    private SamsungAppDetailAdapterView samsungAppDetailAdapterView;

    @Override
    public View createView(Context context) {
        // The view is built only while the field is null, so one wrapper yields one View. As an
        // Android view, it can sit in only one parent at a time.
        if (samsungAppDetailAdapterView == null) {
            samsungAppDetailAdapterView = new SamsungAppDetailAdapterView(this, context);
        }
        return samsungAppDetailAdapterView;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.permission_samsung_v4_app_detail_step_2;
    }

    @Override
    public boolean isAppIndependent() {
        return false;
    }

    public class SamsungAppDetailAdapterView extends BaseAdapterView {


        public SamsungAppDetailAdapterView(SamsungAppDetailStepTwo owner, Context context) {
            super(context);
        }

        @Override
        public View createContentView() {
            return RelativeLayout.inflate(getContext(), R.layout.samsung_app_detail_step, this);
        }
    }
}
