/*
 * Wraps android.util.Log with level filtering, a caller-location prefix and optional file output.
 * Every d, e, i, v and w overload funnels into log. log checks LOG_SWITCH and LOG_TYPE and
 * prefixes the message with the calling thread and source position found by getFunctionName. When
 * LOG_TO_FILE is set, it also appends the line to a per-day file through log2File. init must run
 * before any file write or delFile, because it sets the directory and the name prefix those use.
 */
package com.brasarel.mohuanshow.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.brasarel.mohuanshow.base.BaseApplication;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LogUtils {

    /**
     * When false, log prints and writes nothing at all.
     */
    private static Boolean LOG_SWITCH = true;

    private static Boolean LOG_TO_FILE = false;

    private static String LOG_TAG = "AppLog";

    /**
     * Decides which calls keep their own level: 'v' keeps all of them, and other values keep only
     * the matching branches in log.
     */
    private static char LOG_TYPE = 'v';

    /**
     * Age in days of the single file that delFile removes.
     */
    private static int LOG_SAVE_DAYS = 7;

    private static String LOG_FILE_PATH;

    private static String LOG_FILE_NAME;

    /**
     * Timestamp at the start of each line written to file.
     */
    private static final SimpleDateFormat LOG_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    /**
     * Appended to LOG_FILE_NAME, so each calendar day gets its own file named Log followed by the
     * yyyy-MM-dd date.
     */
    private static final SimpleDateFormat FILE_SUFFIX = new SimpleDateFormat(
            "yyyy-MM-dd");

    private static String createMessage(String msg) {
        String functionName = getFunctionName();
        // With no caller frame found, the message is used unchanged.
        return (functionName == null ? msg : (functionName + " - " + msg));
    }

    public static void d(Object message) {
        d(LOG_TAG, message);
    }

    public static void d(String tag, Object message) {
        d(tag, message, null);
    }

    public static void d(String tag, Object message, Throwable exception) {
        // message must not be null, because toString is called on it here before any switch is
        // checked.
        log(tag, message.toString(), exception, 'd');
    }

    public static void init(Context context) {
        // Log files go into a folder named after the app's package at the root of external
        // storage.
        LOG_FILE_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator + BaseApplication.getInstance().getPackageName();
        LOG_FILE_NAME = "Log";
    }

    public static void delFile() {
        // Removes only the one file stamped exactly LOG_SAVE_DAYS days back; older files are left
        // in place.
        String fileName = FILE_SUFFIX.format(getDateBefore());
        File file = new File(LOG_FILE_PATH, LOG_FILE_NAME + fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    public static void e(Object message) {
        e(LOG_TAG, message);
    }

    public static void e(String tag, Object message) {
        e(tag, message, null);
    }

    public static void e(String tag, Object message, Throwable exception) {
        log(tag, message.toString(), exception, 'e');
    }

    private static Date getDateBefore() {
        Date myDate = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(myDate);
        // Calendar is lenient here, so a day below 1 rolls back into the previous month: day 3
        // minus 7 gives -4, which becomes a date near the end of the month before.
        c.set(Calendar.DATE, c.get(Calendar.DATE) - LOG_SAVE_DAYS);
        myDate = c.getTime();
        return myDate;
    }

    private static String getFunctionName() {
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();
        if (sts == null) {
            return null;
        }

        // Walks the stack from the top and returns the first frame that is not native, not in
        // Thread and not in this file, which is the code that called the logger.
        for (StackTraceElement st : sts) {
            if (st.isNativeMethod()
                    || st.getClassName().equals(Thread.class.getName())
                    || st.getFileName().equals("LogUtils.java")) {
                continue;
            }
            return "[" + Thread.currentThread().getName() + "("
                    + Thread.currentThread().getId() + "): "
                    + st.getFileName() + ":" + st.getLineNumber() + "]";
        }
        return null;
    }

    public static void i(Object message) {
        i(LOG_TAG, message);
    }

    public static void i(String tag, Object message) {
        i(tag, message, null);
    }

    public static void i(String tag, Object message, Throwable exception) {
        log(tag, message.toString(), exception, 'i');
    }

    private static void log(String tag, String msg, Throwable exception, char type) {
        if (LOG_SWITCH) {
            // A branch fires only when the call's level and LOG_TYPE match; an 'i' call matches
            // under 'd' or 'v'. A call that matches no branch, such as 'd' under LOG_TYPE 'e', is
            // still printed, but through Log.v.
            if ('e' == type && ('e' == LOG_TYPE || 'v' == LOG_TYPE)) {
                Log.e(tag, createMessage(msg), exception);
            } else if ('w' == type && ('w' == LOG_TYPE || 'v' == LOG_TYPE)) {
                Log.w(tag, createMessage(msg), exception);
            } else if ('d' == type && ('d' == LOG_TYPE || 'v' == LOG_TYPE)) {
                Log.d(tag, createMessage(msg), exception);
            } else if ('i' == type && ('d' == LOG_TYPE || 'v' == LOG_TYPE)) {
                Log.i(tag, createMessage(msg), exception);
            } else {
                Log.v(tag, createMessage(msg), exception);
            }
            // The file copy gets the raw message without the caller prefix, with any stack trace
            // added after a newline.
            if (LOG_TO_FILE)
                log2File(String.valueOf(type), tag, msg + (exception == null ?
                        "" : "\n" + Log.getStackTraceString(exception)));
        }
    }

    /**
     * Synchronized so concurrent callers do not interleave lines; each call opens the day's file,
     * appends one line and closes it.
     */
    private static synchronized void log2File(String mylogtype, String tag, String text) {
        Date nowtime = new Date();
        String needWriteFiel = FILE_SUFFIX.format(nowtime);
        String needWriteMessage = LOG_FORMAT.format(nowtime) + ":"
                + mylogtype + ":" + tag + ":" + text;

        File dirPath = new File(LOG_FILE_PATH);
        // Creates the folder on first write; if that fails, the FileWriter below raises an
        // IOException, which is only printed.
        if (!dirPath.exists()) {
            dirPath.mkdirs();
        }

        File file = new File(LOG_FILE_PATH, LOG_FILE_NAME + needWriteFiel);
        // Opening in append mode adds to the day's file, and try-with-resources closes it even
        // when the write throws.
        try (BufferedWriter bufWriter = new BufferedWriter(new FileWriter(file, true))) {
            bufWriter.write(needWriteMessage);
            bufWriter.newLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void v(Object message) {
        v(LOG_TAG, message);
    }

    public static void v(String tag, Object message) {
        v(tag, message, null);
    }

    public static void v(String tag, Object message, Throwable exception) {
        log(tag, message.toString(), exception, 'v');
    }

    public static void w(Object message) {
        w(LOG_TAG, message);
    }

    public static void w(String tag, Object message) {
        w(tag, message, null);
    }

    public static void w(String tag, Object message, Throwable exception) {
        log(tag, message.toString(), exception, 'w');
    }

}
