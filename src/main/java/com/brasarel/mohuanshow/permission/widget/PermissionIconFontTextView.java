/*
 * A TextView where each constructor applies the typeface from the fonts/permission_icon.ttf asset,
 * so glyph strings set by the permission widgets render as icons.
 */
package com.brasarel.mohuanshow.permission.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class PermissionIconFontTextView extends AppCompatTextView {
    public PermissionIconFontTextView(Context context) {
        super(context);
        applyIconFont(context, null);
    }

    /**
     * Always reads the fixed asset path and builds a new Typeface on each call, so every view
     * instance loads the font file again from assets.
     */
    private static Typeface createIconTypeface(Context context, String fontAssetName) {
        String iconFontName = "fonts/permission_icon.ttf";
        return Typeface.createFromAsset(context.getAssets(), iconFontName);
    }

    private void applyIconFont(Context context, AttributeSet attrs) {
        String iconFontName = "fonts/permission_icon.ttf";
        Typeface typeface = createIconTypeface(context, iconFontName);
        {
            setTypeface(typeface);
        }
    }

    public PermissionIconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyIconFont(context, attrs);
    }

    public PermissionIconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyIconFont(context, attrs);
    }
}
