package com.jalderix.mobile;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.call.yikala.R;
import com.jalderix.mobile.app.OtherConfApp;
import com.jalderix.mobile.app.UserConfApp;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The host's part for the tests and Launch: the stub server, the stored account and waiting. */
public class Host {
    /** Starts the stub server where the app's server_url points; clears what the app kept. */
    public static StubServer startServer() throws IOException {
        OtherConfApp.iotPojo = null;
        OtherConfApp.rcmdPojo = null;
        OtherConfApp.setNewVersion(false);
        Context app = RuntimeEnvironment.getApplication();
        return new StubServer(Uri.parse(app.getString(R.string.server_url)).getPort());
    }

    /** What the login screen, outside this code, stores. */
    public static void storeAccount(String uid, String pwd) {
        RuntimeEnvironment.getApplication().getSharedPreferences(UserConfApp.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(UserConfApp.KEY_UID, uid).putString(UserConfApp.KEY_PWD, pwd).commit();
    }

    /** Runs the main thread, where the server's answers arrive, until done or 5 s have passed. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }
}
