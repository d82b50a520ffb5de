package com.brasarel.mohuanshow.task;

import java.util.Locale;

public class NumberFormatUtils {
    /**
     * A byte count as B, KB, MB or GB with up to two decimals, e.g. 1536 gives "1.5KB".
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        String text = String.format(Locale.US, "%.2f", value);
        text = text.replaceAll("0+$", "").replaceAll("\\.$", "");
        return text + units[unit];
    }

    /**
     * The integer at the start of the text, with an optional minus sign, e.g. "12abc" gives 12 and
     * "-1" gives -1. Text that starts with no digit gives 0.
     */
    public static int parseLeadingInt(String text) {
        if (text == null) {
            return 0;
        }
        text = text.trim();
        int end = 0;
        if (end < text.length() && text.charAt(end) == '-') {
            end++;
        }
        int digitsStart = end;
        while (end < text.length() && Character.isDigit(text.charAt(end))) {
            end++;
        }
        if (end == digitsStart) {
            return 0;
        }
        try {
            return Integer.parseInt(text.substring(0, end));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
