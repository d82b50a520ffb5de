package com.brasarel.mohuanshow.utils;

/**
 * File names taken from URLs.
 */
public class FileNameUtils {

    /**
     * The last path segment of url without its query and extension: ".../v/clip.mp4?x=1" gives
     * "clip".
     */
    public static String nameFromUrl(String url) {
        String name = url;
        int query = name.indexOf('?');
        if (query != -1) {
            name = name.substring(0, query);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        return name;
    }
}
