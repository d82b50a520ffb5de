package com.brasarel.mohuanshow.permission;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.dialer.base.ui.IconFonts;
import com.brasarel.mohuanshow.permission.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * List row with an icon, a title, and one of three trailing parts: the warning mark, the
 * description, or the hand-open button.
 */
public class PermissionListItemView extends LinearLayout{
    private TextView iconView;
    private TextView titleView;
    private TextView descText;
    private TextView handOpenButton;
    private TextView warningView;

    private IPermissionGuideStrategy strategy;

    public PermissionListItemView(Context context) {
        super(context);
        initViews(context);
    }

    public PermissionListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PermissionListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Called from every constructor, so all view fields are set before any setter runs.
     */
    void initViews(Context context) {
        inflate(context, R.layout.permission_list_item, this);
        iconView = (TextView) findViewById(R.id.list_icon);
        titleView = (TextView) findViewById(R.id.list_title);
        warningView = (TextView) findViewById(R.id.list_waring);
        descText = (TextView) findViewById(R.id.list_text);
        handOpenButton = (TextView) findViewById(R.id.list_handopen);
        warningView.setTypeface(IconFonts.icon3Font);
        // Glyph drawn from IconFonts.icon3Font, not a literal letter.
        warningView.setText("n");
        warningView.setTextColor(getResources().getColor(R.color.green_500));

    }

    void setTitle(String title) {
        this.titleView.setText(title);
    }

    void setIcon(String icon, Typeface icoFonts) {
        this.iconView.setText(icon);
        this.iconView.setTypeface(icoFonts);
    }

    /**
     * The warning mark and the hand-open button are never shown together. Each call hides the
     * other two parts.
     */
    void showWarning() {
        warningView.setVisibility(View.VISIBLE);
        descText.setVisibility(View.GONE);
        handOpenButton.setVisibility(View.GONE);
    }

    void showHandOpen(final String permission) {
        warningView.setVisibility(View.GONE);
        descText.setVisibility(View.GONE);
        handOpenButton.setVisibility(View.VISIBLE);
        handOpenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "done_setted_" flag is stored before dispatching. setStrategy must have been
                // called first, or dispatchAction is invoked on null.
                PreferenceUtils.putBoolean("done_setted_" + permission, true);
                Map<String, String> params = new HashMap<>();
                params.put("event", "event_accessiblity_guide_hand_open");
                params.put("permission", permission);
                Log.i("--------->","EEEEEEEEEEEEEEEEEE");
                strategy.dispatchAction(permission);
            }
        });

    }

    void setStrategy(IPermissionGuideStrategy strategy) {
        this.strategy = strategy;
    }
}
