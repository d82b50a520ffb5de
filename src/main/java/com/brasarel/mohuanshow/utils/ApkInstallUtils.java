package com.brasarel.mohuanshow.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Storage paths and files of the app. Constant reads getAppDir and getRootDir while its static
 * fields initialise.
 */
public class ApkInstallUtils {

    /**
     * The app's own directory on external storage.
     */
    public static String getAppDir(Context context) {
        return context.getExternalFilesDir(null).getPath();
    }

    /**
     * The root of external storage.
     */
    public static String getRootDir(Context context) {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * The app's storage directory: its audio files go to getStorageDir + "/audio".
     */
    public static String getStorageDir(Context context) {
        return getAppDir(context);
    }

    /**
     * The cache under the app's storage (Constant.cacheDir), which "clear cache" removes.
     */
    public static String getStoragePath(Context context) {
        return getAppDir(context) + "/cache";
    }

    public static void deleteFile(File file) throws IOException {
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot delete " + file);
        }
    }

    public static void deleteDirectory(File dir) throws IOException {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child);
                } else {
                    deleteFile(child);
                }
            }
        }
        deleteFile(dir);
    }

    public static void copyFile(File source, File target) throws IOException {
        if (target.getParentFile() != null && !target.getParentFile().exists()) {
            target.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }

    /**
     * The text of the file, or "" when it cannot be read.
     */
    public static String readFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int len = in.read(data, read, data.length - read);
                if (len == -1) {
                    break;
                }
                read += len;
            }
            return new String(data, 0, read, "UTF-8").trim();
        } catch (IOException e) {
            return "";
        }
    }

    public static void writeFile(String path, String text) throws IOException {
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    /**
     * Opens the installer for the apk at path.
     */
    public static void installApk(Context context, String path) {
        File apk = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
