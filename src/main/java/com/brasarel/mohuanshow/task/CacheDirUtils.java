package com.brasarel.mohuanshow.task;

import com.brasarel.mohuanshow.base.BaseApplication;

/**
 * Screen size in pixels, set by BaseApplication: screenWidth is the width and screenHeight the
 * height.
 */
public class CacheDirUtils {
    public static int screenWidth;
    public static int screenHeight;

    /**
     * The logged-in user's name, which AppHelper.appendUserParams sends as UserName; empty when
     * nobody is logged in.
     */
    public static String getUserName() {
        return BaseApplication.getUserName();
    }
}
