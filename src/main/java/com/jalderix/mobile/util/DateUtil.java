package com.jalderix.mobile.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates of the call log. */
public class DateUtil {
    /** An entry's display date, such as 2026-12-17 09:05. */
    public static String dfCallLog(long milliseconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(milliseconds));
    }

    /** A call's day and time, such as {2026-12-17, 09:05}. */
    public static String[] dfCallLogd(long milliseconds) {
        return dfCallLog(milliseconds).split(" ");
    }
}
