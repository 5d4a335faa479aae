/*
 * Fetches the user's invitation info with uid and pwd and, on success, keeps it in
 * OtherConfApp.rcmdPojo before the callback sees it.
 */
package com.jalderix.mobile.protocol;

import com.deyx.framework.network.http.IProviderCallback;
import com.jalderix.mobile.app.OtherConfApp;
import com.jalderix.mobile.protocol.pojo.RcmdUserInfoPojo;

/** The user's invitation info, kept in OtherConfApp.rcmdPojo. */
public class RcmdUserInfoProtocol extends BaseProtocol<RcmdUserInfoPojo> {
    public RcmdUserInfoProtocol(String uid, String pwd, IProviderCallback<RcmdUserInfoPojo> callback) {
        super("rcmd", RcmdUserInfoPojo.class, callback);
        params.put("uid", uid);
        params.put("pwd", pwd);
    }

    @Override
    protected void onResult(RcmdUserInfoPojo pojo) {
        // A failed answer (code other than 0) leaves the previous rcmdPojo in place.
        if (pojo != null && pojo.code == 0) {
            OtherConfApp.rcmdPojo = pojo;
        }
    }
}
