/*
 * Requests the ads configuration by posting uid to the server path ads; the answer is read only as
 * BasePojo's code and msg.
 */
package com.jalderix.mobile.protocol;

import com.deyx.framework.network.http.IProviderCallback;
import com.jalderix.mobile.protocol.pojo.BasePojo;

/** The ads configuration. */
public class AdsConfProtocol extends BaseProtocol<BasePojo> {
    public AdsConfProtocol(String uid, IProviderCallback<BasePojo> callback) {
        super("ads", BasePojo.class, callback);
        params.put("uid", uid);
    }
}
