/*
 * Runs the app's main screen under Robolectric against the stub server and reports what it shows.
 * launch does the set-up through Host and waits a fixed two seconds of wall time while the main
 * looper runs. It then walks the view tree with print and stops the server in finally, even when a
 * step throws.
 */
package com.jalderix.mobile;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalderix.mobile.activity.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The app's start, not a test: does the host's part. Starts the stub server, stores the account
 * given as -Duid and -Dpwd, launches MainTabActivity, lets its start-up requests finish, prints
 * the texts that the screen shows and writes a PNG of it (-Dshot, default target/launch.png).
 * Run: mvn -q test -Dtest=Launch -Duid=1001 -Dpwd=secret
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void launch() throws Exception {
        StubServer server = Host.startServer();
        try {
            // Without -Duid no account is stored here, and -Dpwd falls back to an empty password.
            if (System.getProperty("uid") != null) {
                Host.storeAccount(System.getProperty("uid"), System.getProperty("pwd", ""));
            }
            MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            long end = System.currentTimeMillis() + 2000;
            // The condition becomes true only once two seconds have passed, so waitFor keeps
            // running the looper that long and stays well inside its 5 s limit.
            Host.waitFor(() -> System.currentTimeMillis() > end);
            View root = activity.getWindow().getDecorView();
            print(root);
            // A dialog, such as the update prompt, lives in its own window, so its texts are
            // printed from its own decor view.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                print(dialog.getWindow().getDecorView());
            }
            try {
                // createBitmap throws if the root has zero width or height; that error and missing
                // native graphics are both caught, so the printed texts still stand.
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                String out = System.getProperty("shot", "target/launch.png");
                try (FileOutputStream file = new FileOutputStream(out)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
                }
                System.out.println("LAUNCH wrote " + out);
            } catch (RuntimeException | LinkageError e) {
                System.out.println("LAUNCH no PNG: native graphics does not work here (" + e + ")");
            }
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        // A hidden or gone view is skipped with its whole subtree, and empty texts are not
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("LAUNCH " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
