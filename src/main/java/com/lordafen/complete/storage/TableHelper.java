/*
 * Wraps one caller-named table in the shared wDatabase.db. Data calls use the database field,
 * which stays null until reopenWritable or reopenReadable sets it, so one of those must run first.
 * Each open re-runs createSql, and a version bump drops and re-creates the table.
 */
package com.lordafen.complete.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class TableHelper extends SQLiteOpenHelper {
	private SQLiteDatabase database;
    public String tableName;
    private String createSql;

    public TableHelper(Context context, String tableName, Integer version, String createSql) {
    	super(context, "wDatabase.db", null, version);
        this.tableName = tableName;
        this.createSql = createSql;
    }

    @Override
	public final void onCreate(SQLiteDatabase database) {
    	System.out.println("执行吗?");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// Any rows in this table are lost on upgrade.
		database.execSQL("drop table if exists " + tableName);
		database.execSQL(createSql);
	}

    public final int update(ContentValues values, String whereClause, String[] whereArgs) {
        return database.update(tableName, values, whereClause, whereArgs);
    }

    public final long insert(ContentValues values) {
        // With empty values, a row is inserted with NULL_COLUMN set to null, so such inserts need
        // that column.
        return database.insert(tableName, "NULL_COLUMN", values);
    }

    public final Cursor rawQuery(String sql) {
        return database.rawQuery(sql, null);
    }

    @Override
	public final void onOpen(SQLiteDatabase database) {
    	super.onOpen(database);
        // Runs on every open, so createSql must succeed when the table already exists.
        database.execSQL(createSql);
    }

    public final void reopenWritable() {
        close();
        database = getWritableDatabase();
    }

    public final int delete(String whereClause) {
        // With null whereArgs, values go into whereClause itself; a null whereClause deletes every
        // row.
        return database.delete(tableName, whereClause, null);
    }

    public final void reopenReadable() {
        close();
        database = getReadableDatabase();
    }

    @Override
	public final void close() {
        if (this.database != null) {
            this.database.close();
        }
        super.close();
    }
}
