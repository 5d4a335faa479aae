/*
 * Stand-in for the com.deyx.framework library, which no registry serves: only the members that
 * this app calls, written from its callers.
 */
package com.deyx.framework.log;

import android.util.Log;

public class NLog {
    public static void d(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }
}
