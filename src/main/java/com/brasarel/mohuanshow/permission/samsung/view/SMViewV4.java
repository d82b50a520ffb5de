/*
 * Adds no overrides, so all guide views and Intents come from SamsungGuideView, using the context
 * set here.
 */
package com.brasarel.mohuanshow.permission.samsung.view;

import android.content.Context;

import com.brasarel.mohuanshow.permission.samsung.SamsungGuideView;

public class SMViewV4 extends SamsungGuideView {

    public SMViewV4(Context context) {
        super();
        this.context = context;
    }
}
