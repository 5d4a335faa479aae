/*
 * Requests the system configuration by posting uid to the server path conf; the answer is read
 * only as BasePojo's code and msg.
 */
package com.jalderix.mobile.protocol;

import com.deyx.framework.network.http.IProviderCallback;
import com.jalderix.mobile.protocol.pojo.BasePojo;

/** The system configuration. */
public class ConfProtocol extends BaseProtocol<BasePojo> {
    public ConfProtocol(String uid, IProviderCallback<BasePojo> callback) {
        super("conf", BasePojo.class, callback);
        params.put("uid", uid);
    }
}
