package com.brasarel.mohuanshow.utils;

public class FileSizeFormatter {
    /**
     * The text as an int, or 0 when it is not a number.
     */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Compares a version code from the server, such as "2" or "1.2.0", part by part with the
     * installed one (Constant.versionCode): 1 when the installed version is the same or newer, -1
     * when the server's is newer.
     */
    public static int compareVersion(String versionCode) {
        String[] remote = (versionCode == null ? "" : versionCode.trim()).split("\\.");
        String[] local = String.valueOf(Constant.versionCode).split("\\.");
        for (int i = 0; i < Math.max(remote.length, local.length); i++) {
            int r = i < remote.length ? parseInt(remote[i]) : 0;
            int l = i < local.length ? parseInt(local[i]) : 0;
            if (r != l) {
                return l > r ? 1 : -1;
            }
        }
        return 1;
    }

    /**
     * The release notes with their "\n" and "<br>" marks as line breaks.
     */
    public static String formatMemo(String memo) {
        if (memo == null) {
            return "";
        }
        return memo.replace("\\n", "\n").replace("<br>", "\n");
    }
}
