/*
 * Supplies the view registered under R.mipmap.samsung7_boot_three in SamsungPermissionMap.
 * createView builds one inner BaseAdapterView on its first call and then keeps returning it; that
 * view fills itself from R.layout.samsung_7_boot_three.
 */
package com.brasarel.mohuanshow.permission.views.samsung;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.views.Interfaces.IPermissionWrapperView;
import com.brasarel.mohuanshow.permission.views.base.BaseAdapterView;

public class Samsung7BootThree implements IPermissionWrapperView {
    private Samsung7BootThreeAdapterView samsung7BootThreeAdapterView;
    @Override
    public View createView(Context context) {
        // The Context passed on the first call builds the view; later calls ignore their Context
        // and return the same instance.
        if (samsung7BootThreeAdapterView == null) {
            samsung7BootThreeAdapterView = new Samsung7BootThreeAdapterView(this, context);
        }
        return samsung7BootThreeAdapterView;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.samsung7_boot_three;
    }

    @Override
    public boolean isAppIndependent() {
        return false;
    }

    public class Samsung7BootThreeAdapterView extends BaseAdapterView {


        public Samsung7BootThreeAdapterView(Samsung7BootThree owner, Context context) {
            super(context);
        }

        @Override
        public View createContentView() {
            // With this as the root, the layout is attached to this view and inflate returns this.
            return RelativeLayout.inflate(getContext(), R.layout.samsung_7_boot_three, this);

        }
    }
}
