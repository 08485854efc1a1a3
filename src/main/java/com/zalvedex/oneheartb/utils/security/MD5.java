package com.zalvedex.oneheartb.utils.security;

import java.security.MessageDigest;

/**
 * MD5 digest of a text, as 32 lower-case hex digits.
 */
public class MD5 {

    public static String encrypt32byte(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder(32);
        for (byte b : digest) {
            hex.append(Character.forDigit((b >> 4) & 0xF, 16));
            hex.append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }
}
