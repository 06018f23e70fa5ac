/*
 * Hashes a string with MessageDigest MD5 and renders the 16-byte digest as 32 lowercase hex
 * characters.
 */
package com.talteto.socialapp.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    public static String md5Password(String pwd) {
        //得到一个信息摘要器
        try {
            MessageDigest digest= MessageDigest.getInstance("md5");
            byte[] result= digest.digest(pwd.getBytes());
            //把每一个byte做一个与运算 0xff
            StringBuffer buffer=new StringBuffer();
            for (byte b : result) {
                // Masking turns a signed byte into 0 to 255, so -1 becomes 255 and prints as ff
                // instead of ffffffff.
                int number = b & 0xff;
                String str = Integer.toHexString(number);
                // Pads single-digit values: 10 prints as a and is stored as 0a, keeping two
                // characters per byte.
                if (str.length() == 1) {
                    buffer.append("0");
                }
                buffer.append(str);
            }
            return buffer.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}
