package com.brasarel.mohuanshow.task;

import android.app.Activity;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.brasarel.mohuanshow.ui.activity.MainActivity;

/**
 * A step shown in a launch screen (the splash ad) that leaves for MainActivity when it is done.
 * If it is done while the screen is stopped (the user opened the ad), it leaves once the screen
 * is back.
 */
public abstract class BaseTask {
    protected Activity activity;
    private boolean exitPending;

    public BaseTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds the task's views in the container.
     */
    public abstract void setupLayout(RelativeLayout container);

    /**
     * Clears the task's views when the screen goes away.
     */
    public abstract void release();

    protected void returnToMain() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    /**
     * Called from onStop: the screen left the foreground.
     */
    public void markExitPending() {
        exitPending = true;
    }

    /**
     * Called from onResume: coming back after the screen was left goes on to main.
     */
    public void confirmBack() {
        if (exitPending) {
            returnToMain();
        }
    }
}
