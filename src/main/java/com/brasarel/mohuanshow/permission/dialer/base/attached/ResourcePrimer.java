package com.brasarel.mohuanshow.permission.dialer.base.attached;

import android.content.Context;

public class ResourcePrimer {

    /**
     * Only calls the two getters and discards the results. No state is kept.
     */
    public static void warmUp(Context context) {

        context.getResources();

        context.getPackageName();

    }

}
