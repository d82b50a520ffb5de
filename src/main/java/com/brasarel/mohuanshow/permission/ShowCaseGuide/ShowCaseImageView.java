/*
 * Draws a translucent mask over the view and cuts a clear hole at the FocusArea passed to
 * setFocus. onDraw builds the mask bitmap once at the view's size and draws it. It then draws the
 * focus shape with a CLEAR-mode paint, which erases those pixels. While animating is on, each
 * frame moves pulseOffset one step within 0..20 and posts another invalidate, so the hole keeps
 * growing and shrinking. The extra size is pulseOffset times pulseScale.
 */
package com.brasarel.mohuanshow.permission.ShowCaseGuide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.utils.ResourceUtils;

public class ShowCaseImageView extends AppCompatImageView {

    //遮罩图层
    Bitmap maskBitmap;
    //遮罩画笔
    Paint maskPaint;
    //聚焦画笔
    Paint clearPaint;
    /**
     * Rebuilt to the outline of the current hole on every draw that has a focus.
     */
    Path focusPath;

    //动画效果
    boolean animating = false;
    /**
     * Current pulse step, kept between 0 and 20 by onDraw.
     */
    int pulseOffset = 0;
    /**
     * +1 while the hole grows and -1 while it shrinks; flipped at the two ends of the step range.
     */
    int pulseDirection = 1;
    
    
    FocusArea focus;
    /**
     * Scales the 0..20 step range down to 0..10 pixels of extra radius, or of growth per side.
     */
    float pulseScale = 0.5f;

    public ShowCaseImageView(Context context) {
        this(context, null);
    }

    public ShowCaseImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowCaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        //设置硬件加速
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        // Makes sure onDraw runs, so the mask and hole are painted.
        setWillNotDraw(false);
        maskPaint = new Paint();

        clearPaint = new Paint();
        // CLEAR sets every pixel under the drawn shape to fully transparent, which turns the shape
        // into a hole in what was drawn before it.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setAlpha(255);

        new RectF();
        focusPath = new Path();
    }

    /// 设置动画效果
    public void setAnimating(boolean animating) {
        // Read only in onDraw. Turning it off stops the redraw loop after the current frame and
        // leaves pulseOffset where it was.
        this.animating = animating;
    }
    
    /// 聚焦到新的区域 
    public void setFocus(FocusArea focus) {
        // Does not invalidate, so the new area appears on the next draw. Null leaves only the
        // mask.
        this.focus = focus;
    }
    
    /// 绘制圆形的图层
    private void drawCircleFocus(Canvas canvas, FocusArea focus) {

        // The radius grows with the pulse: radius 50 at step 20 gives 50 + 20 * 0.5 = 60.
        canvas.drawCircle(focus.getX(), focus.getY(),
                (focus.getRadius() + ((float) pulseOffset) * pulseScale), clearPaint);

        focusPath.reset();
        focusPath.moveTo(focus.getX(), focus.getY());
        focusPath.addCircle(focus.getX(), focus.getY(),
                (focus.getRadius() + ((float) pulseOffset) * pulseScale),
                Path.Direction.CW);
    }

    /// 绘制矩形的图层
    private void drawRoundRectFocus(Canvas canvas, FocusArea focus) {
        int x = focus.getX();
        int y = focus.getY();

        // Width and height are halved by integer division before the float pulse is applied. Width
        // 101 at x 200 gives left 200 - 50 = 150 with no pulse, and 140 at step 20.
        float left = x - focus.getWidth() / 2 - ((float) pulseOffset) * pulseScale;
        float top = y - focus.getHeight() / 2 - ((float) pulseOffset) * pulseScale;
        float right = x + focus.getWidth() / 2 + ((float) pulseOffset) * pulseScale;
        float bottom = y + focus.getHeight() / 2 + ((float) pulseOffset) * pulseScale;

        // The corner radius stays fixed while the rectangle grows with the pulse.
        canvas.drawRoundRect(new RectF(left, top, right, bottom), focus.getRadius(), focus.getRadius(), clearPaint);

        focusPath.reset();
        focusPath.moveTo(focus.getX(), focus.getY());

        focusPath.addRoundRect(new RectF(left, top, right, bottom), focus.getRadius(), focus.getRadius(), Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 创建蒙板的bitmap
        if (maskBitmap == null) {
            // Made once, at the first draw, at the view's current size. The view must have a
            // non-zero width and height by then, since createBitmap rejects zero sizes.
            maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            maskBitmap.eraseColor(ResourceUtils.getColor(R.color.black_transparency_600));
        }
        
        // 绘制蒙板
        canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        // Without a focus, only the mask is drawn and no further frame is scheduled.
        if(focus!=null) {
            // 绘制聚焦图层
            if (focus.getShape() == FocusShape.CIRCLE) {
                drawCircleFocus(canvas, focus);
            } else if (focus.getShape() == FocusShape.ROUNDED_RECTANGLE) {
                drawRoundRectFocus(canvas, focus);
            }

            // With animation off, the frame ends here and no new invalidate is posted.
            if (!animating) return;
            // 改变动画的方向，做一个出场和退场的效果
            if (pulseOffset == 20) {
                pulseDirection = -1;
            } else if (pulseOffset == 0) {
                pulseDirection = 1;
            }
            // 循环绘制图层
            pulseOffset = pulseOffset + pulseDirection;
            // Requests the next frame, which keeps the pulse looping for as long as animating
            // stays true.
            postInvalidate();
        }
    }
}
