/*
 * Compound toolbar button that inflates its layout into itself and lays the content out
 * vertically, identically from every constructor.
 */
package com.brasarel.mohuanshow.task;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasarel.mohuanshow.R;

public class ToolBarButton extends LinearLayout {
    private LayoutInflater inflater;
    private LinearLayout buttonView;
    public ToolBarButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public ToolBarButton(Context context) {

        super(context);

        init();
    }

    public ToolBarButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    /**
     * All three constructors call this after super, so the content is inflated however the view is
     * created, including from XML.
     */
    private void init() {
        inflater = LayoutInflater.from(getContext());
        // Attaching to this makes the returned root this layout, which is why the cast to
        // LinearLayout holds.
        buttonView = (LinearLayout) inflater.inflate(R.layout.toolbar_button, this, true);
        buttonView.setOrientation(VERTICAL);
        TextView textView = (TextView) buttonView.findViewById(R.id.toolbar_text);
        ImageView imageview = (ImageView) buttonView.findViewById(R.id.toolbar_button);
    }
}
