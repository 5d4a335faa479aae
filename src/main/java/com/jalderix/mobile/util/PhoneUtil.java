package com.jalderix.mobile.util;

/** Phone numbers for matching and display. */
public class PhoneUtil {
    /** The number's digits alone, so that the same number matches however it is written. */
    public static String filterPhone(String phone) {
        return phone == null ? "" : phone.replaceAll("[^0-9]", "");
    }

    /** The number in groups for display: the first three digits, then groups of four. */
    public static String phoneSubsection(String phone) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < phone.length(); i++) {
            if (i == 3 || (i > 3 && (i - 3) % 4 == 0)) {
                shown.append(' ');
            }
            shown.append(phone.charAt(i));
        }
        return shown.toString();
    }
}
