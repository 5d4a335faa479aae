/*
 * Column names, URIs and MIME types for the friendinfo table that DBProvider serves; the private
 * constructor keeps the class a holder of constants only.
 */
package com.jalderix.mobile.db;

import android.net.Uri;

public class FieldFrdInfo extends FieldBase {

	public final static String CONTENT_TYPE = BASE_DIR_TYPE+".friendinfo";
	public final static String CONTENT_ITEM_TYPE = BASE_ITEM_TYPE+".friendinfo";
	public final static String TABLE_NAME = "friendinfo";
	public static final Uri CONTENT_URI = Uri.parse("content://"+AUTHORITY+"/"+TABLE_NAME);
	/**
	 * Ends with a slash; DBProvider's insert appends the new row id to it to form the URI it
	 * returns.
	 */
	public static final Uri CONTENT_ID_URI_BASE = Uri.parse("content://"+AUTHORITY+"/"+TABLE_NAME+"/");

	public static final String FIELD_ID = "_id";//自增主键
	public static final String FIELD_IMID = "imid";//环信ID
	public static final String FIELD_UID = "uid";//用户UID

	public static final String FIELD_NAME = "name";//名字
	public static final String FIELD_HEAD = "head";//头像

	private FieldFrdInfo() {
	}

}
