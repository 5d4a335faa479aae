/*
 * Fetches the user's cards by posting uid and pwd to iot/cards; with no onResult override, the
 * parsed answer only reaches the callback.
 */
package com.jalderix.mobile.protocol;

import com.deyx.framework.network.http.IProviderCallback;
import com.jalderix.mobile.protocol.pojo.IotCardsPojo;

/** The user's cards. */
public class IotCardsProtocol extends BaseProtocol<IotCardsPojo> {
    public IotCardsProtocol(String uid, String pwd, IProviderCallback<IotCardsPojo> callback) {
        super("iot/cards", IotCardsPojo.class, callback);
        params.put("uid", uid);
        params.put("pwd", pwd);
    }
}
