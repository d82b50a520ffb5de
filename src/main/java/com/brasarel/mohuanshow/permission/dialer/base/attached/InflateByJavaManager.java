package com.brasarel.mohuanshow.permission.dialer.base.attached;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.brasarel.mohuanshow.R;

import java.util.HashMap;

/**
 * Looks up an inflater registered for the layout resource id. A null result, from no entry or from
 * the inflater itself, sends SkinManager.inflate to LayoutInflater.
 */
public class InflateByJavaManager implements ViewInflater {

    private static HashMap inflaters = new InflaterMap();

    @Override
    public View inflate(
            Context context,
            int resource,
            ViewGroup root,
            boolean attachToRoot,
            int childId
    ) {
        ViewInflater viewInflater;
        viewInflater = (ViewInflater) inflaters.get(resource);
        if (viewInflater == null) {
            return null;
        }
        return viewInflater.inflate(
                context,
                resource,
                root,
                attachToRoot,
                childId
        );
    }

    static final class InflaterMap extends HashMap {
        InflaterMap () {
            // NullViewInflater always returns null, so activity_main still uses the normal path.
            put(R.layout.activity_main , new NullViewInflater());
        }
    }

}
