/*
 * Two Android helpers the app can call from anywhere: a connectivity check through the application
 * context, and a loading dialog that the caller controls.
 */
package com.jalderix.mobile.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalderix.mobile.app.App;

public class SystemUtil {
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network counts as offline, so the null check has to come before isConnected.
        return info != null && info.isConnected();
    }

    /** A dialog that shows msg while a request runs; the caller shows and dismisses it. */
    public static Dialog createLoadingDialog(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        // Back cannot dismiss it, so the caller must dismiss it when the request ends.
        dialog.setCancelable(false);
        return dialog;
    }
}
