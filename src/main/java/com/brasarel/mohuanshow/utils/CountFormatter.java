package com.brasarel.mohuanshow.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class CountFormatter {
    private static final Pattern PHONE_NUMBER = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern VALID_PHONE = Pattern.compile("^1\\d{10}$");
    private static Context appContext;

    /**
     * A mainland mobile number: 11 digits, starting with 13 to 19.
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE_NUMBER.matcher(phone).matches();
    }

    /**
     * 11 digits starting with 1.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && VALID_PHONE.matcher(phone).matches();
    }

    /**
     * Keeps the application context for the call screens and services that start without the app.
     */
    public static void prepareContext(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * Lets the activity show over the lock screen with the screen on.
     */
    public static void prepareActivity(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * count / divisor with at most one decimal, cut rather than rounded: 12345 / 10000 gives "1.2".
     */
    public static String divide(long count, long divisor) {
        DecimalFormat format = new DecimalFormat("0.#");
        format.setRoundingMode(RoundingMode.DOWN);
        return format.format((double) count / divisor);
    }
}
