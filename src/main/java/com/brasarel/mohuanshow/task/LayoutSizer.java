package com.brasarel.mohuanshow.task;

import android.view.View;
import android.view.ViewGroup;

public class LayoutSizer {
    /**
     * Sets the view's layout width and height in pixels.
     */
    public static void setSize(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
