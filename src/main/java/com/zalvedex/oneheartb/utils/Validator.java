package com.zalvedex.oneheartb.utils;

import java.util.regex.Pattern;

/**
 * Format checks for the account forms: mobile number, email, password and SMS code.
 */
public class Validator {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /** 6 to 16 letters or digits. */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    /** The six digits of an SMS code. */
    private static final Pattern VCODE = Pattern.compile("^\\d{6}$");

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean isPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean isVcode(String vcode) {
        return vcode != null && VCODE.matcher(vcode).matches();
    }
}
