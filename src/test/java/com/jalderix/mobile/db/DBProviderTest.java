/*
 * Drives the app's content provider through the Robolectric application's ContentResolver. One
 * test opens and closes a DBAdapter to see the database file created, then inserts, reads by row
 * URI, updates and deletes rows in three tables. A second test reads the friends-to-friendinfo
 * join URI and checks the storage type of a friend's type column. The third checks how a path with
 * no match is handled. The two helpers build one-column ContentValues and turn a query into a
 * short "count:first value" string for compact assertions.
 */
package com.jalderix.mobile.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DBProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private static ContentValues values(String key, String value) {
        ContentValues values = new ContentValues();
        values.put(key, value);
        return values;
    }

    /**
     * Gives the row count, a colon and the first column of the first row, or "null" when nothing
     * matched; for example, "0:null" after the row is deleted. The query must return a cursor,
     * since a null one would throw here.
     */
    private String first(Uri uri, String column, String selection) {
        try (Cursor cursor = resolver.query(uri, new String[] { column }, selection, null, null)) {
            return cursor.getCount() + ":" + (cursor.moveToFirst() ? cursor.getString(0) : null);
        }
    }

    @Test
    public void rowsGoInComeBackByIdChangeAndGo() {
        // open() returns the adapter itself, and opening must leave a database file named after
        // the provider authority.
        DBAdapter adapter = new DBAdapter(RuntimeEnvironment.getApplication()).open();
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath(FieldBase.AUTHORITY).exists());
        adapter.close();
        assertFalse(adapter.isOpen());

        for (Uri table : new Uri[] { FieldMessage.CONTENT_URI, FieldFrdInfo.CONTENT_URI, FieldFriends.CONTENT_URI }) {
            // Message rows are keyed by their title column; friendinfo and friends are both
            // written through FieldFrdInfo.FIELD_UID.
            String column = table == FieldMessage.CONTENT_URI ? FieldMessage.FIELD_TITLE : FieldFrdInfo.FIELD_UID;
            // This "other" row is inserted first so the final table query can show that deleting
            // the tested row left its neighbour alone.
            resolver.insert(table, values(column, "other"));
            Uri row = resolver.insert(table, values(column, "first"));
            assertEquals("1:first", first(row, column, null));
            assertEquals(1, resolver.update(row, values(column, "changed"), null, null));
            assertEquals("1:changed", first(row, column, null));
            // The row now holds "changed", so a selection on 'first' combined with the row id
            // matches nothing and nothing is deleted.
            assertEquals(0, resolver.delete(row, column + "='first'", null));
            assertEquals(1, resolver.delete(row, null, null));
            assertEquals("0:null", first(row, column, null));
            assertEquals("1:other", first(table, column, null));
        }
        // The table URI maps to the directory type, and a numeric id path maps to the item type,
        // whether or not that row exists.
        assertEquals(FieldMessage.CONTENT_TYPE, resolver.getType(FieldMessage.CONTENT_URI));
        assertEquals(FieldFriends.CONTENT_ITEM_TYPE, resolver.getType(Uri.withAppendedPath(FieldFriends.CONTENT_URI, "3")));
    }

    @Test
    public void friendsJoinTheirInfoAndKeepTheirType() {
        resolver.insert(FieldFriends.CONTENT_URI, FieldFriends.getContentValues(5, "u1", "-7"));
        resolver.insert(FieldFrdInfo.CONTENT_URI, values(FieldFrdInfo.FIELD_UID, "u1"));
        // The name is set by a where clause on the table URI, not by a row URI.
        resolver.update(FieldFrdInfo.CONTENT_URI, values(FieldFrdInfo.FIELD_NAME, "Ann"), "uid='u1'", null);
        // u2 has info but no friend row, so the join must still yield exactly one row.
        resolver.insert(FieldFrdInfo.CONTENT_URI, values(FieldFrdInfo.FIELD_UID, "u2"));
        // Appending friendinfo's table name to the friends URI selects the join, and the selection
        // supplies its join condition.
        Uri join = Uri.withAppendedPath(FieldFriends.CONTENT_URI, FieldFrdInfo.TABLE_NAME);
        assertEquals("1:Ann", first(join, "friendinfo.name", "friends.uid = friendinfo.uid"));
        // The "-7" passed to getContentValues must come back as SQLite integer -7, not as text.
        assertEquals("1:integer -7", first(FieldFriends.CONTENT_URI, "typeof(type) || ' ' || type", null));
    }

    @Test
    public void unknownUrisAreRefused() {
        Uri unknown = Uri.parse("content://" + FieldBase.AUTHORITY + "/nothing");
        // Insert refuses an unknown path with an exception, while delete and update just report
        // zero rows.
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(unknown, new ContentValues()));
        assertEquals(0, resolver.delete(unknown, null, null));
        assertEquals(0, resolver.update(unknown, values("a", "b"), null, null));
        // The join path can be queried but has no MIME type, so getType refuses it.
        assertThrows(IllegalArgumentException.class,
                () -> resolver.getType(Uri.withAppendedPath(FieldFriends.CONTENT_URI, FieldFrdInfo.TABLE_NAME)));
    }
}
