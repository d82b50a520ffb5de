/*
 * An ImageView that derives its height from its measured width and paints a translucent overlay
 * over the image while pressed or selected. onMeasure takes the width straight from the spec. It
 * then either reuses the width as the height when keepRatio is set, or scales the width by the
 * drawable's intrinsic aspect ratio. setPressed and setSelected invalidate the view, so onDraw
 * repaints the overlay whenever either state flips.
 */
package com.brasarel.mohuanshow.permission.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brasarel.mohuanshow.R;

@SuppressLint("AppCompatCustomView")
public class AspectRatioImageView extends ImageView {

    private boolean keepRatio;
    private Paint pressPaint;
    private boolean showHighlight;

    public AspectRatioImageView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        pressPaint = new Paint();
        pressPaint.setAntiAlias(true);
        pressPaint.setFilterBitmap(true);
        pressPaint.setColor(getResources().getColor(R.color.black_transparency_100));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getMeasuredHeight();
        float width = getMeasuredWidth();
        // The overlay is drawn after super.onDraw so it tints the image, and it appears only when
        // showHighlight is also true.
        if ((isPressed() || isSelected()) && showHighlight) {
            canvas.drawRect(0,0,width,height,pressPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();

        // Without a drawable, or with a zero intrinsic width, normal measuring runs instead, which
        // also keeps the division below from dividing by zero.
        if (drawable != null && drawable.getIntrinsicWidth() > 0) {
            int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
            // Example: width 300 with a 200x100 drawable gives 300*100/200 = 150. Multiplying
            // before dividing keeps precision, and integer division truncates any remainder.
            int desiredHeight = keepRatio ? desiredWidth : desiredWidth * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
            setMeasuredDimension(desiredWidth, desiredHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // invalidate forces onDraw to run so the overlay shows or clears at once with the new
        // state.
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        invalidate();
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }
}
