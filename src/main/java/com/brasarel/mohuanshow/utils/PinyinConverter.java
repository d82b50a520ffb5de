package com.brasarel.mohuanshow.utils;

public class PinyinConverter {
    public static StringBuffer pinyinBuffer = new StringBuffer();

    public static String toPinyin(String str) {
        pinyinBuffer.setLength(0);
        char[] chars = str.toCharArray();
        c.a.a.e.b_2 defaultFormat = new c.a.a.e.b_2();
        defaultFormat.a(c.a.a.e.a_2.b);
        defaultFormat.a(c.a.a.e.c_2.b);
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] > 128) {
                try {
                    pinyinBuffer.append(c.a.a.c_2.b(chars[i], defaultFormat)[0].charAt(0));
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
