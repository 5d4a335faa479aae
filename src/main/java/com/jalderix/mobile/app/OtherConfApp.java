package com.jalderix.mobile.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalderix.mobile.protocol.pojo.IotCardsPojo;
import com.jalderix.mobile.protocol.pojo.IotGoodsPojo;
import com.jalderix.mobile.protocol.pojo.RcmdUserInfoPojo;

/**
 * The server's last answers, kept for the screens, and the stored guide steps and message time.
 */
public class OtherConfApp {
    private static final String PREFS_NAME = "other_conf";
    private static final String KEY_GUIDE = "guide";
    private static final String KEY_PULL_GUIDE = "pull_guide";
    private static final String KEY_SMG_LAST_TIME = "smg_last_time";

    public static IotGoodsPojo iotPojo;
    public static IotCardsPojo cardsPojo;
    public static RcmdUserInfoPojo rcmdPojo;
    public static boolean switchLogin;
    private static boolean newVersion;

    public static boolean haveNewVersion() {
        return newVersion;
    }

    public static void setNewVersion(boolean have) {
        newVersion = have;
    }

    /** The guide step to show next; a fresh install starts at the first tip, 0, and -1 is seen. */
    public static int getGuide(Context context) {
        return prefs(context).getInt(KEY_GUIDE, 0);
    }

    public static void setGuide(Context context, int step) {
        prefs(context).edit().putInt(KEY_GUIDE, step).apply();
    }

    public static int getPullGuide(Context context) {
        return prefs(context).getInt(KEY_PULL_GUIDE, 0);
    }

    /** Date of the newest service message fetched so far. */
    public static long getSMGLastTime(Context context) {
        return prefs(context).getLong(KEY_SMG_LAST_TIME, 0);
    }

    public static void setSMGLastTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_SMG_LAST_TIME, time).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
