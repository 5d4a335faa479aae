package com.jalderix.mobile.app;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.jalderix.mobile.util.PhoneUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The phone's contacts: each number, as PhoneUtil.filterPhone gives it, with its contact's name.
 */
public class ContactManager {
    private static ContactManager instance;
    private Map<String, String> contacts;

    public static synchronized ContactManager getInstance() {
        if (instance == null) {
            instance = new ContactManager();
        }
        return instance;
    }

    /** Reads the contacts again; a query that gives no cursor leaves none. */
    public void againLoadContact() {
        Map<String, String> loaded = new HashMap<String, String>();
        Cursor cursor = App.getContext().getContentResolver().query(Phone.CONTENT_URI,
                new String[] { Phone.NUMBER, Phone.DISPLAY_NAME }, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    loaded.put(PhoneUtil.filterPhone(cursor.getString(0)), cursor.getString(1));
                }
            } finally {
                cursor.close();
            }
        }
        contacts = loaded;
    }

    /** The contact's name for a filtered number, or null; the first call loads the contacts. */
    public String getName(String filterPhone) {
        if (contacts == null) {
            againLoadContact();
        }
        return contacts.get(filterPhone);
    }
}
