/*
 * ContentProvider over the database of DBAdapter.DatabaseHelper, serving the servermsgs,
 * friendinfo and friends tables by URI under FieldBase.AUTHORITY. Each call maps the URI to a code
 * from URI_MATCHER and picks the table. For the /# forms it adds a condition on the row id, then
 * runs on a database taken from mOpenHelper. Writes call notifyChange and query registers its URI
 * on the cursor, so cursors can learn of later changes. The friends/friendinfo path is handled
 * only by query, which joins both tables.
 */
package com.jalderix.mobile.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.v4.database.DatabaseUtilsCompat;

public class DBProvider extends ContentProvider {

	private static final String UNKNOWN_URI_LOG = "Unknown URI ";

	/**
	 * Created in onCreate; SQLiteOpenHelper opens the database lazily, on the first read or write.
	 */
	private DBAdapter.DatabaseHelper mOpenHelper;

	private static final int SERVERMSGS = 1;
	private static final int SERVERMSGS_ID = 2;

	private static final int FRIENDINFO = 3;
	private static final int FRIENDINFO_ID = 4;

	private static final int FRIENDS = 5;
	private static final int FRIENDS_ID = 6;
	private static final int LINKFRIENDS = 7;//跨表查询
	/**
	 * NO_MATCH (-1) is returned for any URI not added below, and each switch sends that to its
	 * default.
	 */
	private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		URI_MATCHER.addURI(FieldBase.AUTHORITY, FieldFrdInfo.TABLE_NAME, FRIENDINFO);
		URI_MATCHER.addURI(FieldBase.AUTHORITY, FieldFrdInfo.TABLE_NAME + "/#", FRIENDINFO_ID);

		URI_MATCHER.addURI(FieldBase.AUTHORITY, FieldFriends.TABLE_NAME, FRIENDS);
		URI_MATCHER.addURI(FieldBase.AUTHORITY, FieldFriends.TABLE_NAME + "/#", FRIENDS_ID);

		URI_MATCHER.addURI(FieldBase.AUTHORITY, FieldMessage.TABLE_NAME, SERVERMSGS);
		URI_MATCHER.addURI(FieldBase.AUTHORITY, FieldMessage.TABLE_NAME + "/#", SERVERMSGS_ID);

		// Path friends/friendinfo; query reads these two segments back as the table names.
		URI_MATCHER.addURI(FieldBase.AUTHORITY, FieldFriends.TABLE_NAME+"/"+FieldFrdInfo.TABLE_NAME, LINKFRIENDS);
	}

	@Override
	public String getType(Uri uri) {
		// LINKFRIENDS has no case here, so getType throws for it as for an unknown URI.
		switch (URI_MATCHER.match(uri)) {
		case SERVERMSGS:
			return FieldMessage.CONTENT_TYPE;
		case SERVERMSGS_ID:
			return FieldMessage.CONTENT_ITEM_TYPE;

		case FRIENDINFO:
			return FieldFrdInfo.CONTENT_TYPE;
		case FRIENDINFO_ID:
			return FieldFrdInfo.CONTENT_ITEM_TYPE;

		case FRIENDS:
			return FieldFriends.CONTENT_TYPE;
		case FRIENDS_ID:
			return FieldFriends.CONTENT_ITEM_TYPE;
		default:
			throw new IllegalArgumentException(UNKNOWN_URI_LOG + uri);
		}
	}

	@Override
	public boolean onCreate() {
		mOpenHelper = new DBAdapter.DatabaseHelper(getContext());
		// Returning true reports a successful load; no database work happens here.
		return true;
	}

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		String finalWhere;
		int count = 0;
		int type = URI_MATCHER.match(uri);
		// The switch runs inside the try, so the IllegalArgumentException for an unknown URI is
		// printed and 0 returned, as for any database error.
		try {
			SQLiteDatabase db = mOpenHelper.getWritableDatabase();
			switch (type) {
			case SERVERMSGS:
				count = db.delete(FieldMessage.TABLE_NAME, where, whereArgs);
				break;
			case SERVERMSGS_ID:
				// The id from the last path segment is ANDed with the caller's where: friends/7
				// with where "type=?" gives "(_id = 7) AND (type=?)", and a null where leaves just
				// "_id = 7".
				finalWhere = DatabaseUtilsCompat.concatenateWhere(FieldMessage.FIELD_ID + " = " + ContentUris.parseId(uri), where);
				count = db.delete(FieldMessage.TABLE_NAME, finalWhere, whereArgs);
				break;

			case FRIENDINFO:
				count = db.delete(FieldFrdInfo.TABLE_NAME, where, whereArgs);
				break;
			case FRIENDINFO_ID:
				finalWhere = DatabaseUtilsCompat.concatenateWhere(FieldFrdInfo.FIELD_ID + " = " + ContentUris.parseId(uri), where);
				count = db.delete(FieldFrdInfo.TABLE_NAME, finalWhere, whereArgs);
				break;

			case FRIENDS:
				count = db.delete(FieldFriends.TABLE_NAME, where, whereArgs);
				break;
			case FRIENDS_ID:
				finalWhere = DatabaseUtilsCompat.concatenateWhere(FieldFriends.FIELD_ID + " = " + ContentUris.parseId(uri), where);
				count = db.delete(FieldFriends.TABLE_NAME, finalWhere, whereArgs);
				break;

			default:
				throw new IllegalArgumentException(UNKNOWN_URI_LOG + uri);
			}
			// Notifies the URI as called, even when count is 0; reached only if the delete did not
			// throw.
			getContext().getContentResolver().notifyChange(uri, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		Uri retUri = null;
		ContentValues values;
		String tableName = null;
		Uri baseInsertedUri = null;

		int type = URI_MATCHER.match(uri);
		switch (type) {
		// List and item URIs insert alike; any id in the URI is ignored and SQLite assigns the
		// key.
		case SERVERMSGS:
		case SERVERMSGS_ID:
			tableName = FieldMessage.TABLE_NAME;
			baseInsertedUri = FieldMessage.CONTENT_ID_URI_BASE;
			break;
		case FRIENDINFO:
		case FRIENDINFO_ID:
			tableName = FieldFrdInfo.TABLE_NAME;
			baseInsertedUri = FieldFrdInfo.CONTENT_ID_URI_BASE;
			break;
		case FRIENDS:
		case FRIENDS_ID:
			tableName = FieldFriends.TABLE_NAME;
			baseInsertedUri = FieldFriends.CONTENT_ID_URI_BASE;
			break;
		default:
			break;
		}
		// This check is outside the try, so here an unknown URI does throw to the caller, unlike
		// in delete and update.
		if (tableName == null) {
			throw new IllegalArgumentException(UNKNOWN_URI_LOG + uri);
		}

		// The caller's values are copied, and null becomes an empty set.
		if (initialValues != null) {
			values = new ContentValues(initialValues);
		} else {
			values = new ContentValues();
		}

		try {
			SQLiteDatabase db = mOpenHelper.getWritableDatabase();
			long rowId = db.insert(tableName, null, values);
			// A negative rowId means the insert failed, so retUri stays null and nothing is
			// notified; on success the new row's URI, built from CONTENT_ID_URI_BASE and rowId, is
			// returned and notified.
			if (rowId >= 0) {
				retUri = ContentUris.withAppendedId(baseInsertedUri, rowId);
				getContext().getContentResolver().notifyChange(retUri, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return retUri;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor c = null;
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

		String finalSortOrder = sortOrder;
		String[] finalSelectionArgs = selectionArgs;
		String finalGrouping = null;
		String finalHaving = null;

		int type = URI_MATCHER.match(uri);

		switch (type) {

		case SERVERMSGS:
			qb.setTables(FieldMessage.TABLE_NAME);
			// Only the message list gets a default order, oldest date first; the other tables keep
			// the caller's order or none.
			if (sortOrder == null) {
				finalSortOrder = FieldMessage.FIELD_DATE + " ASC";
			}
			break;
		case SERVERMSGS_ID:
			qb.setTables(FieldMessage.TABLE_NAME);
			// The id is bound as a parameter taken from the last path segment rather than written
			// into the SQL.
			qb.appendWhere(FieldMessage.FIELD_ID + "=?");
			finalSelectionArgs = DatabaseUtilsCompat.appendSelectionArgs(selectionArgs, new String[] { uri.getLastPathSegment() });
			break;

		case FRIENDINFO:
			qb.setTables(FieldFrdInfo.TABLE_NAME);
			break;
		case FRIENDINFO_ID:
			qb.setTables(FieldFrdInfo.TABLE_NAME);
			qb.appendWhere(FieldFrdInfo.FIELD_ID + "=?");
			finalSelectionArgs = DatabaseUtilsCompat.appendSelectionArgs(selectionArgs, new String[] { uri.getLastPathSegment() });
			break;
		case FRIENDS:
			qb.setTables(FieldFriends.TABLE_NAME);
			break;
		case FRIENDS_ID:
			qb.setTables(FieldFriends.TABLE_NAME);
			qb.appendWhere(FieldFriends.FIELD_ID + "=?");
			finalSelectionArgs = DatabaseUtilsCompat.appendSelectionArgs(selectionArgs, new String[] { uri.getLastPathSegment() });
			break;
			// The table names come from the matched path, giving "friends cross join friendinfo";
			// with no join condition every pairing of rows is returned unless the caller's
			// selection links them.
			case LINKFRIENDS:
				String table1 = uri.getPathSegments().get(0);
				String table2 = uri.getPathSegments().get(1);
				qb.setTables(table1 + " cross join " + table2);
				break;
		default:
			throw new IllegalArgumentException(UNKNOWN_URI_LOG + uri);
		}

		// An unknown URI has already thrown above; errors in the query itself are printed and null
		// is returned.
		try {
			SQLiteDatabase db =  mOpenHelper.getReadableDatabase();
			c = qb.query(db, projection, selection, finalSelectionArgs, finalGrouping, finalHaving, finalSortOrder);
			// Registering the request URI lets notifyChange calls from the write methods reach
			// observers of this cursor.
			c.setNotificationUri(getContext().getContentResolver(), uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
		String finalWhere;
		int count = 0;
		int type = URI_MATCHER.match(uri);

		// Same flow as delete: the id forms AND the row id into where, an unknown URI is caught
		// and 0 returned, and the URI is notified after the update runs.
		try {
			SQLiteDatabase db = mOpenHelper.getWritableDatabase();
			switch (type) {

			case SERVERMSGS:
				count = db.update(FieldMessage.TABLE_NAME, values, where, whereArgs);
				break;
			case SERVERMSGS_ID:
				finalWhere = DatabaseUtilsCompat.concatenateWhere(FieldMessage.FIELD_ID + " = " + ContentUris.parseId(uri), where);
				count = db.update(FieldMessage.TABLE_NAME, values, finalWhere, whereArgs);
				break;

			case FRIENDINFO:
				count = db.update(FieldFrdInfo.TABLE_NAME, values, where, whereArgs);
				break;
			case FRIENDINFO_ID:
				finalWhere = DatabaseUtilsCompat.concatenateWhere(FieldFrdInfo.FIELD_ID + " = " + ContentUris.parseId(uri), where);
				count = db.update(FieldFrdInfo.TABLE_NAME, values, finalWhere, whereArgs);
				break;
			case FRIENDS:
				count = db.update(FieldFriends.TABLE_NAME, values, where, whereArgs);
				break;
			case FRIENDS_ID:
				finalWhere = DatabaseUtilsCompat.concatenateWhere(FieldFriends.FIELD_ID + " = " + ContentUris.parseId(uri), where);
				count = db.update(FieldFriends.TABLE_NAME, values, finalWhere, whereArgs);
				break;

			default:
				throw new IllegalArgumentException(UNKNOWN_URI_LOG + uri);
			}

			getContext().getContentResolver().notifyChange(uri, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return count;
	}
}
