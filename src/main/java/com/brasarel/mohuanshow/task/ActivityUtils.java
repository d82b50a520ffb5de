package com.brasarel.mohuanshow.task;

import android.widget.ImageView;

import com.google.gson.Gson;

public class ActivityUtils {
    /**
     * Parses JSON into the type, or gives null when it cannot.
     */
    public static <T> T fromJson(Class<T> type, String json) {
        try {
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Takes the picture off the view. Its bitmap may be shared through the resource cache, so it
     * is left for the garbage collector rather than recycled.
     */
    public static void recycleImageView(ImageView imageView) {
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }
}
