/*
 * Fetches the card shop's goods with uid and pwd. On a successful answer it stores them in
 * OtherConfApp.iotPojo and publishes IotRefreshEvent before the callback runs.
 */
package com.jalderix.mobile.protocol;

import com.deyx.framework.network.http.IProviderCallback;
import com.deyx.framework.notification.NotificationCenter;
import com.jalderix.mobile.app.OtherConfApp;
import com.jalderix.mobile.data.IotRefreshEvent;
import com.jalderix.mobile.protocol.pojo.IotGoodsPojo;

/** The goods of the card shop, kept in OtherConfApp.iotPojo; IotRefreshEvent tells the screens. */
public class IotGoodsProtocol extends BaseProtocol<IotGoodsPojo> {
    public IotGoodsProtocol(String uid, String pwd, IProviderCallback<IotGoodsPojo> callback) {
        super("iot/goods", IotGoodsPojo.class, callback);
        params.put("uid", uid);
        params.put("pwd", pwd);
    }

    @Override
    protected void onResult(IotGoodsPojo pojo) {
        // Only code 0 replaces the stored goods; a failed answer keeps the previous iotPojo and
        // sends no event.
        if (pojo != null && pojo.code == 0) {
            OtherConfApp.iotPojo = pojo;
            // Published after the store, so subscribers that read OtherConfApp.iotPojo see the new
            // goods.
            NotificationCenter.defaultCenter().publish(new IotRefreshEvent());
        }
    }
}
