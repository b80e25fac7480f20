package com.brirelin.libcore.util;

import java.util.regex.Pattern;

/**
 * Phone number utils.
 */
public class PhoneUtils {

    /**
     * @param str text to check
     * @return true if phone number is valid
     */
    public static boolean isPhoneNumber(String str) {
        // "010-12345678" matches: optional 0, 2 or 3 digits, optional dash or space, then 7 or 8
        // digits.
        return Pattern.matches("^[0]?\\d{2,3}[- ]?\\d{7,8}$", str);
    }
}
