package com.zalvedex.oneheartb.utils;

/**
 * Format check for the email of the register screen; the pattern is Validator's.
 */
public class RegexValidateUtils {

    public static boolean isEmail(String email) {
        return Validator.isEmail(email);
    }
}
