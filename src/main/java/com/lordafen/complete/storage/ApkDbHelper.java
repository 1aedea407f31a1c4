/*
 * Stores package-name strings in the apks table of apktable.db and returns every row as a Cursor.
 * addApk and queryAll each put a database handle into the shared field, which close() shuts before
 * closing the helper.
 */
package com.lordafen.complete.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ApkDbHelper extends SQLiteOpenHelper {

	private SQLiteDatabase database;

	public ApkDbHelper(Context context) {
		// 数据库名称为:apktable.db，版本为1
		super(context, "apktable.db", null, 1);
	}

	// 创建表，表名apks，字段名称_id,name
	@Override
	public final void onCreate(SQLiteDatabase database) {
		database.execSQL("create table apks("
				+ "_id integer primary key autoincrement,"
				+ "name varchar(50))");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public final void close() {
		if (this.database != null) {
			this.database.close();
		}
		super.close();
	}

	//将应用名称存储到数据库中
	public final void addApk(String packageName) {
		try {
			// Errors are only printed, so a failed insert gives the caller no signal.
			database = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("name", packageName);
			database.insert("apks", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//查询所有内容
	public final Cursor queryAll() {
		database = this.getReadableDatabase();
		// The caller owns the returned Cursor and has to close it.
		return database.query("apks", null, null, null, null, null, null);
	}
}
