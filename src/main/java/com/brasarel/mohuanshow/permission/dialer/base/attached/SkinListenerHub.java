package com.brasarel.mohuanshow.permission.dialer.base.attached;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Holds skin observers. getInstance returns null until init has run.
 */
public class SkinListenerHub {

    private static SkinListenerHub instance = null;

    /**
     * Runs when the class loads, so BaseUtil must already have a context before this class is
     * first used.
     */
    static String action = com.brasarel.mohuanshow.permission.support.core.IntentConfig.getAction(com.brasarel.mohuanshow.permission.i.a.c.BaseUtil.getContext());
    static String category = com.brasarel.mohuanshow.permission.support.core.IntentConfig.getCategory(com.brasarel.mohuanshow.permission.i.a.c.BaseUtil.getContext());

    private final ArrayList listeners;
    private final Intent intent;

    private SkinListenerHub(Context context) {
        context.getPackageManager();

        intent = new Intent(action).addCategory(category);
        (new Intent[1])[0] = intent;
        (new String[1])[0] = ".tcs";
        (new String[1])[0] = "skinV5";

        listeners = new ArrayList();
    }

    public static SkinListenerHub getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance = new SkinListenerHub(context);
    }

    public void addListener(SkinObserver observer) {
        listeners.add(observer);
    }

}
