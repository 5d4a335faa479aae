package com.jalderix.mobile.app;

import android.database.Cursor;
import android.provider.CallLog.Calls;

import com.jalderix.mobile.data.CallLogData;
import com.jalderix.mobile.util.PhoneUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's call log as CallLogData entries: one per number, newest first, each call a Record.
 */
public class CallLogManager {
    private static CallLogManager instance;
    private List<CallLogData> callLogs = new ArrayList<CallLogData>();

    public static synchronized CallLogManager getInstance() {
        if (instance == null) {
            instance = new CallLogManager();
        }
        return instance;
    }

    /**
     * Rebuilds the entries from the phone's call log. The observer passes the number of changes
     * it saw, 1; any change rebuilds them all. A query that gives no cursor leaves none.
     */
    public void setCallLog(int changes) {
        Map<String, CallLogData> byPhone = new LinkedHashMap<String, CallLogData>();
        Cursor cursor = App.getContext().getContentResolver().query(Calls.CONTENT_URI,
                new String[] { Calls._ID, Calls.NUMBER, Calls.CACHED_NAME, Calls.DATE, Calls.TYPE, Calls.DURATION },
                null, null, Calls.DATE + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(0);
                    String filterPhone = PhoneUtil.filterPhone(cursor.getString(1));
                    CallLogData data = byPhone.get(filterPhone);
                    if (data == null) {
                        data = new CallLogData(id, cursor.getString(2), cursor.getString(1), cursor.getLong(3),
                                cursor.getInt(4), filterPhone, ContactManager.getInstance().getName(filterPhone));
                        byPhone.put(filterPhone, data);
                    }
                    data.addRecord(id, cursor.getInt(4), cursor.getLong(3), cursor.getLong(5));
                }
            } finally {
                cursor.close();
            }
        }
        callLogs = new ArrayList<CallLogData>(byPhone.values());
    }

    public List<CallLogData> getCallLogs() {
        return callLogs;
    }
}
