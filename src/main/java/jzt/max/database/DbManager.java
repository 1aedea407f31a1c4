/*
 * Thin wrapper over handbb.db, opened through HandbbDatabaseHelper. update, insert and execSQL
 * open the writable database, run one statement and close it. When an exception is printed and
 * swallowed they return 0, -1 or false.
 */
package jzt.max.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class DbManager {
    private HandbbDatabaseHelper helper;

    public DbManager() {
        super();
        this.helper = new HandbbDatabaseHelper(this);
    }

    public final int update(String tableName, ContentValues values, String where, String[] args) {
        int rows = 0;
        try {
            SQLiteDatabase database = this.helper.getWritableDatabase();
            rows = database.update(tableName, values, where, args);
            database.close();
        }
        catch(Exception e) {
            e.printStackTrace();
            rows = 0;
        }

        return rows;
    }

    /**
     * Unlike update and insert, this method leaves the database open after deleting.
     */
    public final int delete(String tableName, String where, String[] args) {
        int rows = 0;
        try {
            rows = this.helper.getWritableDatabase().delete(tableName, where, args);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return rows;
    }

    public final long insert(String tableName, ContentValues values) {
        // -1 is also what SQLiteDatabase.insert returns when the row cannot be written, so callers
        // see a single failure value.
        long rowId = -1L;
        try {
            SQLiteDatabase database = this.helper.getWritableDatabase();
            rowId = database.insert(tableName, null, values);
            database.close();
        }
        catch(Exception e) {
            e.printStackTrace();
            rowId = -1L;
        }

        return rowId;
    }

    /**
     * The returned Cursor reads from a database this method does not close. The caller must close
     * the cursor, and exceptions from the query are not caught.
     */
    public final Cursor query(String tableName, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        return this.helper.getReadableDatabase().query(tableName, columns, selection, selectionArgs, null, null, orderBy);
    }

    public final boolean execSQL(String sql) {
        boolean success = false;
        try {
            SQLiteDatabase database = this.helper.getWritableDatabase();
            database.execSQL(sql);
            database.close();
            success = true;
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return success;
    }
}
