/*
 * Wraps a guide image that needs no overlay: it returns the given resource ID as its icon, reports
 * itself as app-independent, and builds no view.
 */
package com.brasarel.mohuanshow.permission.views.oppo;

import android.content.Context;
import android.view.View;

import com.brasarel.mohuanshow.permission.views.Interfaces.IPermissionWrapperView;

public class PermissionImgNoNeedAdapter implements IPermissionWrapperView {

    private int mOriginalResId;

    public PermissionImgNoNeedAdapter(int mOriginalResId) {
        this.mOriginalResId = mOriginalResId;
    }

    @Override
    public int getIconRes() {
        return mOriginalResId;
    }

    @Override
    public boolean isAppIndependent() {
        return true;
    }

    @Override
    public View createView(Context context) {
        // Returning null means no overlay is attached, so callers must allow for a missing view.
        return null;
    }
}
