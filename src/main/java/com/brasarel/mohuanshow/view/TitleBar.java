/*
 * Custom title bar that inflates its own layout into itself and binds the title, right-hand text
 * and back button with ButterKnife. The back button finishes the hosting Activity, and the
 * right-hand button forwards to an optional listener. Binding follows the window lifecycle. It is
 * made at construction, released on detach and made again on the next attach, so the bound text
 * views are null while the bar is detached.
 */
package com.brasarel.mohuanshow.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brasarel.mohuanshow.R;

public class TitleBar extends FrameLayout {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right)
    TextView mRight;
    private Unbinder unbinder;
    /**
     * Optional; a right-button tap is ignored when no listener is set.
     */
    private OnRightClickListener rightClickListener;

    public TitleBar(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public TitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Attaches the inflated children to this FrameLayout, so binding against this view finds
        // them.
        LayoutInflater.from(context).inflate(R.layout.title_bar, this, true);
        unbinder = ButterKnife.bind(this);
    }


    public void setTitle(String title) {
        // Skipped while unbound after a detach, so a late call is dropped instead of failing.
        if (null != mTitle) {
            mTitle.setText(title);
        }
    }

    @OnClick({R.id.back, R.id.right})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.back:
                Context context = view.getContext();
                // The view's context may be a wrapper instead of the Activity itself, and in that
                // case back does nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
                break;
            case R.id.right:
                if (null != rightClickListener) {
                    rightClickListener.onClick();
                }
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebinds only after a detach has released the binding; the first attach reuses the
        // binding made at construction.
        if (null == unbinder) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != unbinder) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void setRightText(String text) {
        // Relies on mRight being bound, so call this only while the bar is freshly constructed or
        // attached.
        mRight.setVisibility(VISIBLE);
        mRight.setText(text);
    }


    public void setRightClickListener(OnRightClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    public interface OnRightClickListener {
        void onClick();
    }
}
