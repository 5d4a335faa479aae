/*
 * Column names, URIs and MIME types for the friends table, plus the codes kept in its type column
 * and a helper that builds a row's values.
 */
package com.jalderix.mobile.db;

import android.content.ContentValues;
import android.net.Uri;

public class FieldFriends extends FieldBase {

	public final static String CONTENT_TYPE = BASE_DIR_TYPE + ".friends";
	public final static String CONTENT_ITEM_TYPE = BASE_ITEM_TYPE + ".friends";
	public final static String TABLE_NAME = "friends";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
			+ "/" + TABLE_NAME);
	public static final Uri CONTENT_ID_URI_BASE = Uri.parse("content://"
			+ AUTHORITY + "/" + TABLE_NAME + "/");

	public static final String FIELD_ID = "_id";// 自增主键
	public static final String FIELD_TYPE = "type";
	public static final String FIELD_ACT = "act";// 手机通讯录联系人
	public static final String FIELD_UID = "uid";

	/**
	 * All type codes are negative and distinct from one another.
	 */
	public static final int TYPE_FRIEND_AUTH_N = -2;// 查看是否验证中
	public static final int TYPE_FRIEND_AUTH_W = -12;// 查看是否验证中
	
	public static final int TYPE_FRIEND_AUTH_Y = -1;// 已经是好友
	public static final int TYPE_SUBSCRIPTION_N = -3;// 查看是否关注
	public static final int TYPE_SUBSCRIPTION_Y = -4;// 已经关注
	public static final int TYPE_GROUP = -5;//群聊
	public static final int TYPE_CHILD = -6;// 下属
	public static final int TYPE_FRIEND = -7;// 直系财富关系人
	public static final int TYPE_FATHER = -8;// 上级
	public static final int TYPE_FRIENDALL = -9;// 所有

	private FieldFriends() {
	}

	/**
	 * Builds values for an insert or update through DBProvider; _id is left out so SQLite assigns
	 * it on insert. act is put as an integer and type as a string, and SQLite converts each by the
	 * column's declared type.
	 */
	public static ContentValues getContentValues(int act, String uid, String type) {
		ContentValues cv = new ContentValues();
		cv.put(FIELD_ACT, act);
		cv.put(FIELD_UID, uid);
		cv.put(FIELD_TYPE, type);
		return cv;
	}

}
