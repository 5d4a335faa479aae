/*
 * Checks for an update by posting uid and the installed app's versionName to update. A successful
 * answer that carries data sets OtherConfApp's new version flag.
 */
package com.jalderix.mobile.protocol;

import android.content.pm.PackageManager;

import com.deyx.framework.network.http.IProviderCallback;
import com.jalderix.mobile.app.App;
import com.jalderix.mobile.app.OtherConfApp;
import com.jalderix.mobile.protocol.pojo.UpdatePojo;

/** The update check: sends the app's version; a newer one makes OtherConfApp.haveNewVersion(). */
public class UpdateProtocol extends BaseProtocol<UpdatePojo> {
    public UpdateProtocol(String uid, IProviderCallback<UpdatePojo> callback) {
        super("update", UpdatePojo.class, callback);
        params.put("uid", uid);
        try {
            // versionName of this app's own package, read from the package manager.
            params.put("version", App.getContext().getPackageManager()
                    .getPackageInfo(App.getContext().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed, so this turns the checked exception into
            // an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onResult(UpdatePojo pojo) {
        // Nothing here clears the flag; a later answer without data leaves it set.
        if (pojo != null && pojo.code == 0 && pojo.data != null) {
            OtherConfApp.setNewVersion(true);
        }
    }
}
