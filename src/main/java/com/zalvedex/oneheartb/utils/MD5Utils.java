package com.zalvedex.oneheartb.utils;

import com.zalvedex.oneheartb.utils.security.MD5;

/**
 * MD5 of a password as it is stored locally: 32 lower-case hex digits, see {@link MD5}.
 */
public class MD5Utils {

    private static final String TAG = "MD5Utils";

    /** The digest, or null when the text can't be digested (e.g. null). */
    public static String calcMD5(String text) {
        try {
            return MD5.encrypt32byte(text);
        } catch (Exception e) {
            L.e(TAG, "md5 failed: " + e.getMessage());
            return null;
        }
    }
}
