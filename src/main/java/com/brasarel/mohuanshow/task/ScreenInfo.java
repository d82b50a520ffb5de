package com.brasarel.mohuanshow.task;

import android.content.res.Resources;

/**
 * Screen width in pixels.
 */
public class ScreenInfo {
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
}
