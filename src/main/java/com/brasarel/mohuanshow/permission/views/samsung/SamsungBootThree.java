/*
 * Backs the SamsungPermissionMap entry keyed R.mipmap.samsung6_boot_three, the same id that
 * getIconRes returns. It shows R.layout.samsung_boot_three through one lazily created inner view.
 */
package com.brasarel.mohuanshow.permission.views.samsung;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.views.Interfaces.IPermissionWrapperView;
import com.brasarel.mohuanshow.permission.views.base.BaseAdapterView;

public class SamsungBootThree implements IPermissionWrapperView {

    private SamsungBootThreeAdapterView samsungBootThreeAdapterView;
    @Override
    public View createView(Context context) {
        // The first call creates and caches the view with its Context; every later call returns
        // that cached view.
        if (samsungBootThreeAdapterView == null) {
            samsungBootThreeAdapterView = new SamsungBootThreeAdapterView(this, context);
        }
        return samsungBootThreeAdapterView;
    }

    @Override
    public int getIconRes() {
        // Equals the key this object is stored under in SamsungPermissionMap, so the key and the
        // icon agree.
        return R.mipmap.samsung6_boot_three;
    }

    @Override
    public boolean isAppIndependent() {
        return false;
    }

    public class SamsungBootThreeAdapterView extends BaseAdapterView {


        public SamsungBootThreeAdapterView(SamsungBootThree owner, Context context) {
            super(context);
        }

        @Override
        public View createContentView() {
            return RelativeLayout.inflate(getContext(), R.layout.samsung_boot_three, this);

        }
    }
}
