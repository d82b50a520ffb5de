/*
 * Provides the view for the R.mipmap.samsung_background_permission entry of SamsungPermissionMap.
 * The field caches one SamsungBackgroundAdapterView, built on the first createView call, whose
 * content comes from R.layout.samsung_background_permission.
 */
package com.brasarel.mohuanshow.permission.views.samsung;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.views.Interfaces.IPermissionWrapperView;
import com.brasarel.mohuanshow.permission.views.base.BaseAdapterView;

public class SamsungBackgroundPermission implements IPermissionWrapperView {

    /**
     * Stays null until createView runs; after that, every call returns this same object.
     */
    private SamsungBackgroundAdapterView samsungBackgroundAdapterView;
    @Override
    public View createView(Context context) {
        if (samsungBackgroundAdapterView == null) {
            samsungBackgroundAdapterView = new SamsungBackgroundAdapterView(this, context);
        }
        return samsungBackgroundAdapterView;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.samsung_background_permission;
    }

    @Override
    public boolean isAppIndependent() {
        return false;
    }

    public class SamsungBackgroundAdapterView extends BaseAdapterView{
        public SamsungBackgroundAdapterView(SamsungBackgroundPermission owner, Context context) {
            super(context);
        }

        @Override
        public View createContentView() {
            // Inflating with this as the root adds the layout's views as children of this view and
            // returns this view, not the layout's own root.
            return RelativeLayout.inflate(getContext(),R.layout.samsung_background_permission,this);

        }
    }
}
