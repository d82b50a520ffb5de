/*
 * Maps the R.mipmap.samsung5_toast_two entry of SamsungPermissionMap to a view. The inner class
 * here is named SamsungToastStepTwo and inflates R.layout.samsung_toast_two; createView creates it
 * once and then returns the cached instance.
 */
package com.brasarel.mohuanshow.permission.views.samsung;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.views.Interfaces.IPermissionWrapperView;
import com.brasarel.mohuanshow.permission.views.base.BaseAdapterView;

public class SamsungToastTwo implements IPermissionWrapperView {
    private SamsungToastStepTwo samsungToastStepTwo;

    @Override
    public View createView(Context context) {
        // Later calls skip construction, so the view keeps the Context passed on the first call.
        if (samsungToastStepTwo == null) {
            samsungToastStepTwo = new SamsungToastStepTwo(this, context);
        }
        return samsungToastStepTwo;
    }

    @Override
    public int getIconRes() {
        // Same id as this object's key in SamsungPermissionMap.
        return R.mipmap.samsung5_toast_two;
    }

    @Override
    public boolean isAppIndependent() {
        return false;
    }

    public class SamsungToastStepTwo extends BaseAdapterView {


        public SamsungToastStepTwo(SamsungToastTwo owner, Context context) {
            super(context);
        }

        @Override
        public View createContentView() {
            return RelativeLayout.inflate(getContext(), R.layout.samsung_toast_two, this);
        }
    }
}
