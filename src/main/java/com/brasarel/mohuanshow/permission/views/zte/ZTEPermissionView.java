/*
 * Wraps one drawable resource id as a ZTE guide step with no view of its own: createView returns
 * null, getIconRes hands back the id given to the package-private constructor, and
 * isAppIndependent is true.
 */
package com.brasarel.mohuanshow.permission.views.zte;

import android.content.Context;
import android.view.View;

import com.brasarel.mohuanshow.permission.views.Interfaces.IPermissionWrapperView;

public class ZTEPermissionView implements IPermissionWrapperView {
    private int  drawRes;
    ZTEPermissionView(int resId){
        drawRes=resId;
    }

    @Override
    public View createView(Context context) {
        return null;
    }

    @Override
    public int getIconRes() {
        return drawRes;
    }

    @Override
    public boolean isAppIndependent() {
        return true;
    }
}
