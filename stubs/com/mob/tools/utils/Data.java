// Replacement for MobTools' Data (outside code): MD5 of a string as lowercase hex.
package com.mob.tools.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Data {
    public static String MD5(String data) {
        if (data == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
