/*
 * Encrypts a password with DES in CBC mode and returns the result as lowercase hex.
 */
package com.brasarel.mohuanshow.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesEncryptor {
    /**
     * The password bytes serve as both key and IV. DESKeySpec takes the first 8 bytes, and cipher
     * init rejects an IV that is not 8 bytes long, so the password's UTF-8 form must be exactly 8
     * bytes.
     */
    public static byte[] desEncrypt(String plainText, String password) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec desKeySpec = new DESKeySpec(password.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(desKeySpec);
        IvParameterSpec iv = new IvParameterSpec(password.getBytes("UTF-8"));
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        return cipher.doFinal(plainText.getBytes("UTF-8"));
    }


    /**
     * Returns null when encryption throws for any reason.
     */
    public static String encryptPassword(String password) {
        String res = null;
        try {
            res = bytesToHex(desEncrypt(password, "CHANGEME"));
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * Negative bytes are shifted into 0..255, and values below 16 get a leading zero; for example,
     * -1 becomes 255 and "ff", and 10 becomes "0a".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        //把数组每一字节换成16进制连成字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];
            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString();
    }
}
