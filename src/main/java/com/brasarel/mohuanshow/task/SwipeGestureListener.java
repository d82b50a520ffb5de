package com.brasarel.mohuanshow.task;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * BaseXINActivity's swipe-back gesture: a fling to the right goes back.
 */
public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final BaseXINActivity activity;

    public SwipeGestureListener(BaseXINActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 != null && e2.getX() - e1.getX() > 100 && Math.abs(velocityX) > Math.abs(velocityY)) {
            activity.doBack(null);
            return true;
        }
        return false;
    }
}
