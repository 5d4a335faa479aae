package com.jalderix.mobile.app;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: keeps the application context for the static helpers that take none.
 */
public class App extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
