/*
 * Has only a constructor, which takes a Context and does nothing with it.
 */
package com.brasarel.mohuanshow.utils;

import android.content.Context;

public class PermissionPageUtils {

    public PermissionPageUtils(Context context) {
    }
}
