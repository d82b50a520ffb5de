package com.brasarel.mohuanshow.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.brasarel.mohuanshow.bean.VedioInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the videos of the device's MediaStore, newest first.
 */
public class LocalVideoUtils {

    public static List<VedioInfo> getLocalVideos(Context context) {
        List<VedioInfo> videos = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    VedioInfo info = new VedioInfo();
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                    info.setId(String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID))));
                    info.setFilePath(path);
                    info.setLocalPath(path);
                    info.setFileName(name);
                    info.setName(name);
                    info.setVedioName(name);
                    info.setTime(String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))));
                    info.setSize(String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE))));
                    videos.add(info);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return videos;
    }
}
