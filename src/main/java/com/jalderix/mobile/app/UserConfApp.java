package com.jalderix.mobile.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The stored account. The login screen, outside this code, writes uid and pwd to the preferences
 * file user_conf.
 */
public class UserConfApp {
    public static final String PREFS_NAME = "user_conf";
    public static final String KEY_UID = "uid";
    public static final String KEY_PWD = "pwd";

    public static String getUid(Context context) {
        return prefs(context).getString(KEY_UID, "");
    }

    public static String getPwd(Context context) {
        return prefs(context).getString(KEY_PWD, "");
    }

    public static boolean hasAccount(Context context) {
        return !TextUtils.isEmpty(getUid(context)) && !TextUtils.isEmpty(getPwd(context));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
