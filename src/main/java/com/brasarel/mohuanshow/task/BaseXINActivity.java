/*
 * Base activity that wraps each layout set by id in a SildingFinishLayout, whose finish callback
 * ends the activity, so a slide on the content closes the screen. The wrapping depends on
 * swipeBackEnabled, which the constructor sets to true. Touch dispatch can be routed to a
 * GestureDetector built in onCreate with a SwipeGestureListener. The remaining hooks of
 * BaseActivity are left empty.
 */
package com.brasarel.mohuanshow.task;

import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.base.BaseActivity;
import com.brasarel.mohuanshow.component.AppComponent;

public class BaseXINActivity extends BaseActivity {
    /**
     * Created anew by every setContentView(int) call while swipe back is on.
     */
    protected SildingFinishLayout slidingLayout;
    private boolean gestureActive;
    GestureDetector gestureDetector;
    private boolean swipeBackEnabled;

    public BaseXINActivity() {
        gestureActive = false;
        swipeBackEnabled = true;
    }

    private View wrapWithSlidingLayout(View view) {
        slidingLayout = new SildingFinishLayout(this);
        slidingLayout.setOnFinishListener(new SildingFinishLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                finish();
            }
        });
        slidingLayout.setTouchTarget(slidingLayout);
        slidingLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return slidingLayout;
    }

    private void initGestureDetector() {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(getApplicationContext(), new SwipeGestureListener(this));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Multi-touch events skip the gesture detector and go straight to normal dispatch.
        if (event.getPointerCount() > 1) {
            return super.dispatchTouchEvent(event);
        }
        if (gestureActive) {
            // While gestureActive is set, an event the detector consumes stops here; otherwise
            // normal dispatch runs.
            return gestureDetector.onTouchEvent(event) ? true : super.dispatchTouchEvent(event);
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    public void doBack(View view) {
        onBackPressed();
        // Called after onBackPressed so the slide animations apply to the closing transition.
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void inject(AppComponent appComponent) {
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    public void onShare(View view) {
    }

    @Override
    public void initTitleBar() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initGestureDetector();
    }

    @Override
    public void setContentView(int layoutId) {
        try {
            View view = View.inflate(this, layoutId, null);
            view.setFitsSystemWindows(true);
            if (swipeBackEnabled) {
                super.setContentView(wrapWithSlidingLayout(view));
            } else {
                super.setContentView(view);
            }
        } catch (Exception e) {
            Log.e("BaseXINActivity", "setContentView failed for layout " + layoutId, e);
            // An inflation failure is logged. For id 0 it is then swallowed and no content view is
            // set, while any other id is rethrown as a RuntimeException.
            if (layoutId != 0) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }
}
