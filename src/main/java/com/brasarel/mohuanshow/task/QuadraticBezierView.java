/*
 * Draws a red quadratic curve between two fixed points at 80% of the screen height, placed at 10%
 * and 90% of the width. Each touch stores the touch position and redraws. onDraw then uses the
 * touch x as the control x and picks the control y from where the touch lies.
 */
package com.brasarel.mohuanshow.task;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

public class QuadraticBezierView extends View {
    //起始点，终点，控制点
    private Point startPoint = new Point();
    private Point endPoint = new Point();
    private Point touchPoint = new Point();
    /**
     * Read from the display metrics, so the points follow the screen size rather than the view's
     * own size.
     */
    private int screenWidth;
    private int screenHeight;

    public QuadraticBezierView(Context context) {
        this(context, null);
    }

    public QuadraticBezierView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuadraticBezierView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPoints();
    }

    private void initPoints() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // Example: on a 1080x1920 screen, start is (108,1536) and end is (972,1536).
        startPoint.set(screenWidth/10, screenHeight * 8/10);
        endPoint.set(screenWidth*9/10, screenHeight * 8/10);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch action, moves included, updates the point. Returning true keeps the rest of
        // the gesture coming to this view.
        touchPoint.set((int) event.getX(), (int) event.getY());
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setStrokeWidth(8f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFB5959);

        int controlX = touchPoint.x;
        int controlY = touchPoint.y;
        // The curve bends only when the touch is below the baseline and between 1/6 and 5/6 of the
        // width; otherwise the control y sits on the baseline and the line stays flat. Example: a
        // touch at (540,1636) gives controlY = 100 + 1636 = 1736. The initial (0,0) touch point
        // draws a flat line.
        boolean b1 = touchPoint.y > startPoint.y;
        boolean b2 = touchPoint.x > screenWidth*1/6;
        boolean b3 = touchPoint.x < screenWidth*5/6;
        if (b1 && b2 && b3) {
            controlY = (touchPoint.y-startPoint.y)+touchPoint.y;
        }else{
            controlY = startPoint.y;
        }

        Path path = new Path();
        path.moveTo(startPoint.x, startPoint.y);
        // The curve runs from the start point to the end point, bending toward (touch x,
        // controlY).
        path.quadTo(touchPoint.x, controlY, endPoint.x, endPoint.y);
        canvas.drawPath(path, paint);
    }
}
