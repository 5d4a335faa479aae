/*
 * Opens and closes the app's SQLite database through DatabaseHelper. The helper creates the
 * friends, friendinfo and servermsgs tables, and rebuilds the two friend tables when upgrading
 * from an older version. DBProvider builds its own DatabaseHelper, so the two do not share a
 * helper object.
 */
package com.jalderix.mobile.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库的类
 */
public class DBAdapter {

	/**
	 * 日志Tag
	 */
	public static final String TAG = "DBAdapter";

	private DatabaseHelper databaseHelper;
	private boolean opened = false;

	public DBAdapter(Context aContext) {
		databaseHelper = new DatabaseHelper(aContext);
	}

	/**
	 * getWritableDatabase creates or upgrades the file on first use; the returned database is not
	 * kept, and opened only records that open was called after the last close.
	 */
	public DBAdapter open() throws SQLException {
		databaseHelper.getWritableDatabase();
		opened = true;
		return this;
	}

	public void close() {
		databaseHelper.close();
		opened = false;
	}

	public boolean isOpen() {
		return opened;
	}

	/**
	 * 请求数据库帮助类
	 * 管理数据库并执行与于SQL语句
	 */
	public static class DatabaseHelper extends SQLiteOpenHelper {

		private static final String TABLE_SERVERMSGS_CREATE = "CREATE TABLE IF NOT EXISTS servermsgs (" + "id INTEGER PRIMARY KEY AUTOINCREMENT," + "accountid INTEGER," + "type INTEGER," + "title TEXT," + "describe TEXT," + "imgurl TEXT," + "actionurl TEXT," + "read INTEGER," + "date INTEGER," + "date2 INTEGER," + "data TEXT," + "data1 TEXT" + ");";
		//联系人请求
		private static final String TABLE_FRIENDS_CREATE = "CREATE TABLE IF NOT EXISTS friends (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT," +"type INTEGER," + "act TEXT," + "uid TEXT" + ");";
		//联系人信息
		private static final String TABLE_FRIENDINFO_CREATE = "CREATE TABLE IF NOT EXISTS friendinfo (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT," + "imid TEXT," + "uid TEXT," + "name TEXT," + "head TEXT" + ");";

		/**
		 * Raising this number makes SQLiteOpenHelper run onUpgrade on existing databases.
		 */
		private static final int DATABASE_VERSION = 5;

		DatabaseHelper(Context context) {
			// The file name is the same string as FieldBase.AUTHORITY.
			super(context, "com.call.yikala.db", null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) { // 创建数据库
			db.execSQL(TABLE_FRIENDS_CREATE);
			db.execSQL(TABLE_FRIENDINFO_CREATE);
			db.execSQL(TABLE_SERVERMSGS_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Below version 5, all rows in friends and friendinfo are lost when those tables are
			// dropped and recreated; servermsgs is left as it is. Upgrades from 5 or later change
			// nothing.
			if (oldVersion < 5) {
				db.execSQL("DROP TABLE IF EXISTS friends");
				db.execSQL("DROP TABLE IF EXISTS friendinfo");
				db.execSQL(TABLE_FRIENDS_CREATE);
				db.execSQL(TABLE_FRIENDINFO_CREATE);
			}
		}

	}

}
