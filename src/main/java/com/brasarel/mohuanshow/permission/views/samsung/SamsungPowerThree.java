/*
 * Supplies the view for the R.mipmap.samsung6_power_three entry in SamsungPermissionMap. It builds
 * a SamsungPowerThreeAdapterView on the first createView call and reuses it afterwards; the view's
 * content is R.layout.samsung_power_three.
 */
package com.brasarel.mohuanshow.permission.views.samsung;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.views.Interfaces.IPermissionWrapperView;
import com.brasarel.mohuanshow.permission.views.base.BaseAdapterView;

public class SamsungPowerThree implements IPermissionWrapperView {
    /**
     * Cache for the single view; it is set once from null and never cleared in this class.
     */
    private SamsungPowerThreeAdapterView samsungPowerThreeAdapterView;

    @Override
    public View createView(Context context) {
        if (samsungPowerThreeAdapterView == null) {
            samsungPowerThreeAdapterView = new SamsungPowerThreeAdapterView(this, context);
        }
        return samsungPowerThreeAdapterView;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.samsung6_power_three;
    }

    @Override
    public boolean isAppIndependent() {
        return false;
    }

    public class SamsungPowerThreeAdapterView extends BaseAdapterView {

        public SamsungPowerThreeAdapterView(SamsungPowerThree owner, Context context) {
            super(context);
        }

        @Override
        public View createContentView() {
            // Inflating with this as the root attaches the layout to this view and returns this.
            return RelativeLayout.inflate(getContext(), R.layout.samsung_power_three, this);
        }
    }
}
