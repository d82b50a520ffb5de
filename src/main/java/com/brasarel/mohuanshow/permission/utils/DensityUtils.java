package com.brasarel.mohuanshow.permission.utils;

import android.content.Context;

import com.brasarel.mohuanshow.permission.i.a.c.BaseUtil;

/**
 * Dimension and density conversions through the module's context.
 */
public class DensityUtils {

    // Width in dp of the focus area that the guide mask leaves open.
    private static final float GUIDE_WIDTH_DP = 300.0F;

    public static int getPixelSize(int dimenId) {
        return BaseUtil.getContext().getResources().getDimensionPixelSize(dimenId);
    }

    public static int getDimenPixels(int dimenId) {
        return getPixelSize(dimenId);
    }

    public static float getDimension(int dimenId) {
        return BaseUtil.getContext().getResources().getDimension(dimenId);
    }

    public static int dpToPx(Context context, float dp) {
        return round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float getGuideWidth() {
        return GUIDE_WIDTH_DP;
    }

    public static int round(float value) {
        return Math.round(value);
    }
}
