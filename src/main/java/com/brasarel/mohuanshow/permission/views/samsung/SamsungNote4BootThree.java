/*
 * Gives the SamsungPermissionMap entry for R.mipmap.samsung_note4_boot_three a view. getIconRes
 * returns that same id, and createView hands out a single cached SamsungNote4BootThreeAdapterView
 * whose content is R.layout.samsung_note4_boot_three.
 */
package com.brasarel.mohuanshow.permission.views.samsung;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.views.Interfaces.IPermissionWrapperView;
import com.brasarel.mohuanshow.permission.views.base.BaseAdapterView;

public class SamsungNote4BootThree implements IPermissionWrapperView {
    private SamsungNote4BootThreeAdapterView samsungNote4BootThreeAdapterView;

    @Override
    public View createView(Context context) {
        // The field is null only before the first call, so the view is built once per wrapper
        // instance and later Context arguments are not used.
        if (samsungNote4BootThreeAdapterView == null) {
            samsungNote4BootThreeAdapterView = new SamsungNote4BootThreeAdapterView(this, context);
        }
        return samsungNote4BootThreeAdapterView;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.samsung_note4_boot_three;
    }

    @Override
    public boolean isAppIndependent() {
        return false;
    }

    public class SamsungNote4BootThreeAdapterView extends BaseAdapterView {
        public SamsungNote4BootThreeAdapterView(SamsungNote4BootThree owner, Context context) {
            super(context);
        }

        @Override
        public View createContentView() {
            // Because the layout is attached to this, the returned value is this view itself, now
            // holding the inflated layout.
            return RelativeLayout.inflate(getContext(), R.layout.samsung_note4_boot_three, this);
        }
    }
}
