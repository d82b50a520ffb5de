/*
 * An ImageView that paints a filled circle behind its image and a second circle in the pressed
 * color while pressed or selected. Every constructor calls initPaints before any drawing, which
 * builds both paints and the draw filter and switches the view to a software layer. onDraw sets
 * the radius to the smaller half-dimension minus a 2 px margin and twice the inset. It then draws
 * the image on top inside a save/restore pair.
 */
package com.brasarel.mohuanshow.permission.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brasarel.mohuanshow.R;

@Deprecated
@SuppressLint("AppCompatCustomView")
public class CircleView extends ImageView {
    public PaintFlagsDrawFilter drawFilter;
    Paint fillPaint;
    Path circlePath;
    Paint pressedPaint;
    /**
     * 0 is fully transparent ARGB, so the fill circle is invisible unless this value changes
     * before initPaints copies it into fillPaint.
     */
    int fillColor = 0;
    /**
     * Field initializers run after the ImageView constructor returns, so resources are available
     * here and the color is set before initPaints reads it.
     */
    int pressedColor = getResources().getColor(R.color.black_transparency_100);
    int inset = 0;

    public CircleView(Context context) {
        super(context);
        initPaints();
    }


    @SuppressLint("NewApi")
    public void initPaints() {
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setFilterBitmap(true);
        fillPaint.setColor(fillColor);
        pressedPaint = new Paint();
        pressedPaint.setAntiAlias(true);
        pressedPaint.setFilterBitmap(true);
        pressedPaint.setColor(pressedColor);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getMeasuredHeight();
        float width = getMeasuredWidth();
        // Built only on the first draw from the size at that moment, and not rebuilt if the view
        // later changes size.
        if (circlePath == null) {
            circlePath = new Path();
            float centerX = width / 2f;
            float centerY = height / 2f;
            circlePath.addCircle(centerX, centerY, Math.min(centerX, centerY - 2), Path.Direction.CCW);
            circlePath.close();
        }
        canvas.setDrawFilter(drawFilter);
        float cx = width / 2;
        float cy = height / 2;
        // Example: a 100x80 view with inset 0 gets radius min(50, 40) - 2 = 38 px; an inset of 5
        // shrinks it to 28 px.
        canvas.drawCircle(cx, cy, Math.min(cx,cy)- 2f - inset * 2, fillPaint);
        if (isPressed() || isSelected()) {
            canvas.drawCircle(cx, cy, Math.min(cx,cy)- 2f - inset * 2, pressedPaint);
        }
        // Restoring to the recorded count undoes any canvas state the ImageView drawing leaves
        // behind, so later drawing starts clean.
        int level = canvas.getSaveCount();
        canvas.save();
        super.onDraw(canvas);
        canvas.restoreToCount(level);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        invalidate();
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }
}
