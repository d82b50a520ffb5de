/*
 * Resolves per-app storage directories, preferring external storage and falling back to the app's
 * internal files directory. Both directory methods choose a root from the mount state and the
 * restrict flag, then create each missing folder level with mkdir. When mkdir fails on the
 * external root, they retry once through createDirectory with restrict set, which forces the
 * internal root. The shared useInternalOnly flag makes every unrestricted request return null.
 */
package com.brasarel.mohuanshow.permission.device;

import android.os.Environment;

import com.brasarel.mohuanshow.permission.callershow.CallerShow;

import java.io.File;
import java.util.Hashtable;

/**
 * 应用程序中文件存储管理类。
 * 用于存储临时数据或匹配的数据。
 */
public class AppStorage {
    /**
     * Read once when the class loads, so CallerShow must already hold a context at that point. It
     * also names the folder that createDirectory places between the root and the subdirectory.
     */
    private static String packageName = CallerShow.getContext().getPackageName();// 包名。

    private static Hashtable<String, AppStorage> subDirectories = new Hashtable<String, AppStorage>();

    /**
     * When true, unrestricted calls to either directory method return null instead of using
     * external storage; restricted calls ignore it.
     */
    public static boolean useInternalOnly = false;

    /**
     * 创建目录。
     *
     * @param subdir 子目录。
     * @return 获取到的目录。
     */
    private static File createDirectory(String subdir, boolean restrict) {
        // Builds root/packageName/subdir. The not-mounted check is the same test as
        // canUseExternalStorage, so an unrestricted call only proceeds on external storage. A
        // failed mkdir there recurses once with restrict true, and a failure on the internal root
        // returns null without recursing again. Any thrown exception also yields null.
        try {
            File queriedFolder = Environment.getExternalStorageDirectory();
            if (!isStorageMounted() || restrict) {
                queriedFolder = CallerShow.getContext().getFilesDir();
            }

            if (!restrict && (!canUseExternalStorage() || useInternalOnly)) {
                return null;
            }

            File fname = new File(queriedFolder, packageName);
            if (!fname.exists()) {
                if (!fname.mkdir()) {
                    if (restrict) {
                        return null;
                    }
                    return createDirectory(subdir, true);
                }
            }

            queriedFolder = new File(fname, subdir);
            if (!queriedFolder.exists()) {
                if (!queriedFolder.mkdir()) {
                    if (restrict) {
                        return null;
                    }
                    return createDirectory(subdir, true);
                }
            }

            return queriedFolder;
        }  catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取目录。
     *
     * @param subdir 子目录。
     * @return 获取到的目录。
     */
    public static File getDirectory(String subdir, boolean restrict) {
        File queriedFolder = Environment.getExternalStorageDirectory();
        if (!isStorageMounted() || restrict) {
            queriedFolder = CallerShow.getContext().getFilesDir();
        }

        if (!restrict && (!canUseExternalStorage() || useInternalOnly)) {
            return null;
        }

        // Unlike createDirectory, this places subdir directly under the root, yet its fallback
        // goes through createDirectory. A failed external mkdir therefore yields
        // filesDir/packageName/subdir. Exceptions are not caught in this method.
        queriedFolder = new File(queriedFolder, subdir);
        if (!queriedFolder.exists()) {
            if (!queriedFolder.mkdir()) {
                if (restrict) {
                    return null;
                }
                return createDirectory(subdir, true);
            }
        }

        return queriedFolder;
    }

    /**
     * 返回是否连接到外部存储设备，如SD卡等。
     *
     * @return 如果成功连接，返回true，否则返回false。
     */
    public static boolean isStorageMounted() {
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState())) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 返回是否可以使用外部存储器。
     *
     * @return 如果成功连接，返回true，否则返回false。
     */
    private static boolean canUseExternalStorage() {
        // Same test as isStorageMounted but without the catch, so an exception from the state
        // query propagates to the caller.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }
}
