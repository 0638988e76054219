package com.cytarel.core.app.utils;

/** Phone numbers as the screens show them. */
public final class PhoneUtils {
    private PhoneUtils() {
    }

    /** The middle four digits of an 11-digit number masked: 13812345678 shows as 138****5678. */
    public static String encryptionPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
