package com.brasarel.mohuanshow.permission.dialer.base.attached;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A null return makes SkinManager.inflate fall back to LayoutInflater.
 */
public interface ViewInflater {

    View inflate(
            Context context,
            int layoutResID,
            ViewGroup root,
            boolean attachToRoot,
            int childId
    );

}
