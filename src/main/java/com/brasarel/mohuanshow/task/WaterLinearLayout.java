/*
 * Horizontal linear layout that draws a ripple circle over the child under a press. On DOWN it
 * finds that child by summing widths, centers the circle on it and grows the radius from 35 dp to
 * two-thirds of the child's width in 120 ms. On UP or CANCEL it shrinks back to 35 dp in 120 ms,
 * then sets the radius to zero. ObjectAnimator drives setRadius through the "radius" property
 * name, and setRadius rebuilds the gradient and paint alpha that onDraw uses. The rippleAnimator
 * field and animating flag are shared between the grow and shrink listeners, which lets a shrink
 * wait for a running grow.
 */
package com.brasarel.mohuanshow.task;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

@SuppressLint("ClickableViewAccessibility")
public class WaterLinearLayout extends LinearLayout {

    /**
     * Factor applied to the alpha of the ripple's center color
     */
    private float alphaFactor;

    /**
     * The color the ripple should have
     */
    private int color;

    /**
     * The x coordinate the ripple should origin from
     */
    private float centerX;

    /**
     * The y coordinate the ripple should origin from
     */
    private float centerY;

    /**
     * The paint that will hold the color and will be responsible for the alpha
     */
    private Paint paint;

    /**
     * The actual radius of the ripple
     */
    private float radius;

    /**
     * Radius the grow animation reaches; it is also the top of the alpha ramp in setRadius.
     */
    private float maxRadius;

    /**
     * Used to convert from dp to px
     */
    private float density;

    /**
     * The gradient the ripple will use
     */
    private RadialGradient gradient;

    /**
     * The animator that will expand the ripple circle
     */
    private ObjectAnimator rippleAnimator;

    /**
     * True while either animator runs; an UP during growth defers the shrink instead of starting
     * it at once.
     */
    private boolean animating = false;

    private boolean rippleEnabled = true;

    /**
     * Index of the child the ripple centers on, set on each DOWN.
     */
    private int touchedIndex;

    public WaterLinearLayout(Context context) {
        super(context);

        init();
    }

    public WaterLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaterLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private int findTouchedChild(MotionEvent event) {
        // Defaults to 0, so a DOWN exactly on a boundary or past the last child ripples over the
        // first child.
        int touchedIndex = 0;
        //only support linear horizontal layout
        float startX = 0;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                boolean isPressed = false;
                // Example: three children 200 px wide and x = 450. The first two fail the upper
                // bound at 200 and 400; the third, spanning 400 to 600, matches and gives index 2.
                if (event.getX() > startX) {
                    isPressed = true;
                }
                startX += child.getWidth();
                boolean isReleased = false;
                if (event.getX() < startX) {
                    isReleased = true;
                }
                if (isPressed && isReleased) {
                    touchedIndex = i;

                    break;
                }
            }
        }
        return touchedIndex;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs before the children see the event, so the ripple starts whichever child handles the
        // touch.
        startRipple(event);

        // Asks ancestors not to intercept the rest of the gesture, so the UP still arrives and
        // starts the shrink.
        requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops a running ripple and drops its listeners so no callbacks run on a detached view.
        if (rippleAnimator != null) {
            if (rippleAnimator.isRunning()) {
                rippleAnimator.cancel();
            }

            rippleAnimator.removeAllListeners();
            rippleAnimator.removeAllUpdateListeners();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Skips the ripple in the layout editor preview.
        if (isInEditMode()) return;

        // onDraw runs before the children are drawn, so the circle sits behind them. With radius
        // 0, as before the first press, nothing shows.
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        float w2 = w * w;
        float h2 = h * h;
        double hypotenuse = Math.sqrt(w2 + h2);

    }

    private int dpToPx(int dp) {
        // Rounds to nearest; for example, density 2.75 gives 35 dp as 96.25 + 0.5, truncated to 96
        // px.
        return (int) (dp * density + 0.5f);
    }

    public void init() {
        density = getContext().getResources().getDisplayMetrics().density;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A layout draws nothing of its own by default, so onDraw would be skipped
        setWillNotDraw(false);
        // Replaced by setRadius on every frame where the radius is above zero.
        paint.setAlpha(100);
        // The center color gets 0x50 alpha scaled by 0.7 through adjustAlpha, while the rim keeps
        // the full color.
        setRippleColor(0x50000000, .7f);
        // Returning true makes this layout claim every gesture, so the MOVE and UP after a DOWN
        // keep arriving even when no child takes them. It also means dispatch skips onTouchEvent.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public void setRippleColor(int color, float factor) {
        this.color = color;
        alphaFactor = factor;
    }

    public void startRipple(final MotionEvent event) {
        // Runs the default touch handling directly, because the listener above stops dispatch from
        // calling it; the result only controls the early returns.
        boolean isHandled = super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && isEnabled() && rippleEnabled) {
            Rect rect = new Rect(getLeft(), getTop(), getRight(), getBottom());
            touchedIndex = findTouchedChild(event);
            View touchChildView = getChildAt(touchedIndex);
            // The child's layout left (x minus translation) plus half its width; for example, left
            // 400 and width 200 give 500. The center y is half this layout's height.
            this.centerX = ViewCompat.getX(touchChildView) - ViewCompat.getTranslationX(touchChildView) + touchChildView.getWidth() / 2;
            this.centerY = getHeight() / 2;
            // the number used for max radius is also used in paint alpha
            maxRadius = touchChildView.getWidth() * 2 / 3;
            // Each frame calls setRadius with values from 35 dp up to maxRadius.
            rippleAnimator = ObjectAnimator.ofFloat(this, "radius", dpToPx(35), maxRadius).setDuration(120);
            rippleAnimator.setInterpolator(new LinearInterpolator());
            rippleAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    animating = false;
                    // A lift during the expansion left its shrink animator in rippleAnimator
                    if (rippleAnimator != animator) {
                        rippleAnimator.start();
                    } else {
                        // No shrink was queued during growth, so this animator's listeners are
                        // released.
                        rippleAnimator.removeAllListeners();
                        rippleAnimator.removeAllUpdateListeners();
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }
            });
            rippleAnimator.start();
            if (!isHandled) {
                return;
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && isEnabled() && rippleEnabled) {
            if (!isHandled) {
                return;
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            // Replaces the shared animator; if growth is still running, its end listener sees the
            // replacement and starts it.
            rippleAnimator = ObjectAnimator.ofFloat(this, "radius", maxRadius, dpToPx(35));
            rippleAnimator.setDuration(120);
            rippleAnimator.setInterpolator(new LinearInterpolator());
            rippleAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Zero skips the gradient update in setRadius and only redraws, so the circle
                    // disappears.
                    setRadius(0);

                    animating = false;
                    rippleAnimator.removeAllListeners();
                    rippleAnimator.removeAllUpdateListeners();
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }
            });
            // During growth the start is left to the grow animator's end listener.
            if (!animating) {
                rippleAnimator.start();
            }

        }
    }

    public int adjustAlpha(int color, float factor) {
        // Scales only the alpha channel; 0x50000000 with 0.7 gives alpha round(80 × 0.7) = 56 with
        // RGB unchanged.
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        return Color.argb(alpha, red, green, blue);
    }

    public void setRadius(float radius) {
        this.radius = radius;

        if (this.radius > 0) {
            // Shades from the faded center color to the full color at the rim. MIRROR tiling only
            // applies beyond the radius, which the circle never reaches.
            gradient = new RadialGradient(centerX, centerY, this.radius, adjustAlpha(color, alphaFactor), color, Shader.TileMode.MIRROR);
            // the number used for max radius is also used in paint alpha
            float alphaFactor = (radius - dpToPx(35)) / (maxRadius - dpToPx(35));
            // Example: 35 dp = 96 px and maxRadius 133 give alpha 0 at radius 96, 50 at 114.5 and
            // 100 at 133.
            paint.setAlpha((int) (alphaFactor * 100));
            paint.setShader(gradient);
        }
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Never intercepts, so children receive every event that dispatchTouchEvent passes down.
        return false;
    }

}
