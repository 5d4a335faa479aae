/*
 * Shared MIME type prefixes and the provider authority that each table's constants class builds
 * on.
 */
package com.jalderix.mobile.db;

/**
 * 数据库基类
 */
public abstract class FieldBase {
	public final static String BASE_DIR_TYPE = "vnd.android.cursor.dir/vnd.com.call.yikala";
	public final static String BASE_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.call.yikala";
	public final static String AUTHORITY = "com.call.yikala.db";

}
