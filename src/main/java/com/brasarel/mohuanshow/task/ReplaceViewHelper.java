/*
 * Holds no state or behavior; the public constructor ignores its context.
 */
package com.brasarel.mohuanshow.task;

import android.content.Context;

public class ReplaceViewHelper {
    public ReplaceViewHelper(Context context) {

    }

    private ReplaceViewHelper() {
    }
}
