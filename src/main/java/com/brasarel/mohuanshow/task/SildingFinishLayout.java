/*
 * Lets a rightward swipe drag the parent view group sideways. On release past a third of this
 * layout's width, the parent slides fully off and the finish listener is notified; otherwise it
 * slides back. Events reach onTouch from onInterceptTouchEvent and from the view given to
 * setTouchTarget, and DOWN, MOVE and UP share the recorded coordinates and the isSilding flag.
 * Drags move the parent with scrollBy, and a Scroller animates the release, advanced by
 * computeScroll on each frame. onLayout must run before any MOVE or UP, because it sets the parent
 * and width those cases use.
 */
package com.brasarel.mohuanshow.task;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * 手势右滑滑动关闭页面(侧滑返回)
 */

public class SildingFinishLayout extends RelativeLayout implements
        View.OnTouchListener {
    /**
     * When false, onTouch consumes events without acting and onInterceptTouchEvent defers to the
     * superclass.
     */
    private boolean enabled = true;
    private ViewGroup mParentView;
    /**
     * Minimum travel in pixels, taken from the system, before a move counts as a horizontal drag.
     */
    private int mTouchSlop;
    private int downX;
    private int downY;
    private int lastX;
    private Scroller mScroller;
    private int viewWidth;
    /**
     * Set once a MOVE passes the horizontal slop while vertical drift stays under it, and cleared
     * on UP. While set, onInterceptTouchEvent takes the gesture from the children.
     */
    private boolean isSilding;
    /**
     * Decided on UP; tells computeScroll whether the finished animation should fire the listener.
     */
    private boolean isFinish;
    private View touchView;

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    private OnFinishListener onFinishListener;

    public SildingFinishLayout(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
    }

    public SildingFinishLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        enabled = true;
    }

    public SildingFinishLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset is true while the animation runs and updates the current position;
        // postInvalidate asks for another frame so this runs again until it ends.
        if (mScroller.computeScrollOffset()) {
            mParentView.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();

            // True on the frame where the animation completes; the listener fires only if UP chose
            // to finish rather than scroll back.
            if (mScroller.isFinished()) {
                if (onFinishListener != null && isFinish) {
                    onFinishListener.onFinish();
                }
            }
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (enabled) {
            // Intercepted events go through the same tracking as the touch target, so a drag that
            // starts over a child is still followed.
            onTouch(touchView, ev);
            if (isSilding) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // The parent, not this layout, is what gets scrolled; the width sets the one-third
            // release threshold.
            mParentView = (ViewGroup) this.getParent();
            viewWidth = this.getWidth();
        }
    }

    public boolean onTouch(View v, MotionEvent event) {
        if(!enabled){
            return true;
        }

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                lastX = downX;
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getRawX();
                // Moving right gives a negative delta, and a negative scrollBy shifts the content
                // right. Example: lastX 100, moveX 130 gives deltaX -30, so the parent's scrollX
                // drops by 30 and the content follows the finger.
                int deltaX = lastX - moveX;
                lastX = moveX;
                int dURawX = Math.abs(moveX - downX);
                int dURawY = Math.abs((int) event.getRawY() - downY);

                if (dURawX > mTouchSlop && dURawY < mTouchSlop) {
                    isSilding = true;
                }

                // Scrolls only while the finger is right of where it went down; dragging back left
                // of the start point stops the parent moving.
                if (moveX - downX >= 0 && isSilding) {
                    mParentView.scrollBy(deltaX, 0);// 屏幕跟着手指移动
                }

                break;
            case MotionEvent.ACTION_UP:
                isSilding = false;
                // 如果当前移动大于布局宽度1/3，则finish，否则，点回去。
                if (mParentView.getScrollX() <= -viewWidth / 3) {
                    isFinish = true;
                    scrollToFinish();
                } else {
                    scrollBack();
                    isFinish = false;
                }
                break;
        }
        return true;
    }

    // 将父布局滑出屏幕，滑动结束后回调关闭
    private void scrollToFinish() {
        // Remaining distance to fully off-screen. Example: width 900, scrollX -350 gives dx 550,
        // so the scroll runs from -350 by -549 to -899 over 550 ms.
        final int dx = viewWidth + mParentView.getScrollX();
        mScroller.startScroll(mParentView.getScrollX(), 0, -dx + 1, 0, Math.abs(dx));
        postInvalidate();
    }

    //滑动destView 还原到原始位置
    private void scrollBack() {
        // Scrolls by the negated offset back to 0, taking one millisecond per pixel; for example,
        // scrollX -200 returns in 200 ms.
        final int distance = mParentView.getScrollX();
        mScroller.startScroll(mParentView.getScrollX(), 0, -distance, 0, Math.abs(distance));
        postInvalidate();
    }

    /**
     * Routes the given view's touches through onTouch, which returns true, so that view consumes
     * every event it receives.
     */
    public void setTouchTarget(View touchTarget) {
        this.touchView = touchTarget;
        touchView.setOnTouchListener(this);
    }

    //滑动完成关闭 接口
    public interface OnFinishListener {
        /**
         * Called when the slide-out animation completes.
         */
        void onFinish();
    }
}
