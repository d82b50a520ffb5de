package com.brasarel.mohuanshow.task;

import com.brasarel.mohuanshow.base.BaseApplication;

/**
 * Screen size in pixels, set by BaseApplication: displayMode is the width and cacheMode the
 * height.
 */
public class CacheDirUtils {
    public static int displayMode;
    public static int cacheMode;

    /**
     * The logged-in user's name, which AppHelper.appendUserParams sends as UserName; empty when
     * nobody is logged in.
     */
    public static String getAppDir() {
        return BaseApplication.getUserName2();
    }
}
