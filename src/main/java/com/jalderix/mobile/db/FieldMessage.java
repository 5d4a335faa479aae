/*
 * Column names, URIs and MIME types for the servermsgs table. Its key column is id, not _id as in
 * the two friend tables, and DBProvider's id URIs match on FIELD_ID, so here they filter on id.
 * The TYPE_ constants are codes for the type column.
 */
package com.jalderix.mobile.db;

import android.net.Uri;

public class FieldMessage extends FieldBase {
	public final static String CONTENT_TYPE = BASE_DIR_TYPE + ".servermsgs";
	public final static String CONTENT_ITEM_TYPE = BASE_ITEM_TYPE + ".servermsgs";
	public final static String TABLE_NAME = "servermsgs";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);
	public static final Uri CONTENT_ID_URI_BASE = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME + "/");

	public static final String FIELD_ID = "id";
	public static final String FIELD_ACCOUNT_ID = "accountid";
	public static final String FIELD_TYPE = "type";
	public static final String FIELD_TITLE = "title";
	public static final String FIELD_DESCRIBE = "describe";
	public static final String FIELD_IMG_URL = "imgurl";
	public static final String FIELD_ACTION_URL = "actionurl";
	public static final String FIELD_READ = "read";

	/**
	 * When no sort order is given, DBProvider sorts message lists by this column in ascending
	 * order.
	 */
	public static final String FIELD_DATE = "date";
	public static final String FIELD_DATE2 = "date2";

	public static final String FIELD_DATA = "data";
	public static final String FIELD_DATA1 = "data1";

	public static final int TYPE_TEXT_MSG = 0;
	public static final int TYPE_IMAGE_MSG = 1;
	public static final int TYPE_VOICE_MSG = 2;
	public static final int TYPE_LOCATION_MSG = 3;
	public static final int TYPE_SERVICE_MSG = 4;

	private FieldMessage(String userID) {
	}
}
