package com.brasarel.mohuanshow.permission.dialer.base.attached;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Always returns null, so any layout registered with it uses the default inflation path.
 */
public class NullViewInflater implements ViewInflater {

    @Override
    public View inflate(
            Context context,
            int layoutResID,
            ViewGroup root,
            boolean attachToRoot,
            int childId
    )
    {
        return null;
    }

}
