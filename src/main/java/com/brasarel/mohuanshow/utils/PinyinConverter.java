/*
 * Reduces a string to a pinyin-initial key. Each character above 128 becomes the first letter of
 * its first lowercase, toneless pinyin reading, and every other character is kept as is.
 */
package com.brasarel.mohuanshow.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class PinyinConverter {
    /**
     * One buffer is shared and reset at the start of every call, so calls must not overlap across
     * threads.
     */
    public static StringBuffer pinyinBuffer = new StringBuffer();

    public static String toPinyin(String str) {
        pinyinBuffer.setLength(0);
        char[] chars = str.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < chars.length; i++) {
            // A character whose lookup returns null is kept unchanged, and one whose lookup throws
            // is dropped; for example, "王 a" gives "w a".
            if (chars[i] > 128) {
                try {
                    String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(chars[i], defaultFormat);
                    pinyinBuffer.append(pinyinArray != null ? pinyinArray[0].charAt(0) : chars[i]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                pinyinBuffer.append(chars[i]);
            }


        }
        return pinyinBuffer.toString();
    }
}
