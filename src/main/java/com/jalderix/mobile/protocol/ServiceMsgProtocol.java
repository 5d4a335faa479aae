/*
 * Asks the server for service messages newer than lastTime. On the main thread, before the
 * callback, onResult inserts each returned message as an unread servermsgs row for this uid. It
 * then stores the newest date seen, so the next request can pass it.
 */
package com.jalderix.mobile.protocol;

import android.content.ContentValues;

import com.deyx.framework.network.http.IProviderCallback;
import com.jalderix.mobile.app.App;
import com.jalderix.mobile.app.OtherConfApp;
import com.jalderix.mobile.db.FieldMessage;
import com.jalderix.mobile.protocol.pojo.ServiceMsgPojo;

/**
 * The service messages newer than lastTime: each is stored as an unread row of servermsgs, and
 * OtherConfApp's last time moves on to the newest.
 */
public class ServiceMsgProtocol extends BaseProtocol<ServiceMsgPojo> {
    /**
     * Kept for the account column of each inserted row, since params holds only strings to send.
     */
    private final String uid;

    public ServiceMsgProtocol(String uid, long lastTime, IProviderCallback<ServiceMsgPojo> callback) {
        super("msg", ServiceMsgPojo.class, callback);
        this.uid = uid;
        params.put("uid", uid);
        params.put("time", String.valueOf(lastTime));
    }

    @Override
    protected void onResult(ServiceMsgPojo pojo) {
        // A failed answer or an empty data_list writes nothing and leaves the stored time
        // unchanged.
        if (pojo == null || pojo.code != 0 || pojo.data_list == null) {
            return;
        }
        // Starts from the stored time, so the saved value never moves backward even if every
        // message is older.
        long lastTime = OtherConfApp.getSMGLastTime(App.getContext());
        for (ServiceMsgPojo.Msg msg : pojo.data_list) {
            ContentValues values = new ContentValues();
            values.put(FieldMessage.FIELD_ACCOUNT_ID, uid);
            values.put(FieldMessage.FIELD_TYPE, msg.type);
            values.put(FieldMessage.FIELD_TITLE, msg.title);
            values.put(FieldMessage.FIELD_DESCRIBE, msg.describe);
            values.put(FieldMessage.FIELD_IMG_URL, msg.imgurl);
            values.put(FieldMessage.FIELD_ACTION_URL, msg.actionurl);
            // 0 marks the row unread.
            values.put(FieldMessage.FIELD_READ, 0);
            values.put(FieldMessage.FIELD_DATE, msg.date);
            App.getContext().getContentResolver().insert(FieldMessage.CONTENT_URI, values);
            // Example: stored 100 and messages dated 150 then 120 give 150.
            lastTime = Math.max(lastTime, msg.date);
        }
        // Saved once, after all rows are inserted.
        OtherConfApp.setSMGLastTime(App.getContext(), lastTime);
    }
}
