/*
 * Plain RelativeLayout subclass adding no behavior; its three constructors forward to
 * RelativeLayout's so it works from code or from XML inflation with attributes and style.
 */
package com.brasarel.mohuanshow.permission.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BasePermissionAdapterView extends RelativeLayout {

    public BasePermissionAdapterView(Context context) {
        super(context);
    }

    public BasePermissionAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePermissionAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
