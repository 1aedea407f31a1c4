/*
 * Static helpers over the HBSMS table, and every call creates its own DbManager. Both queries turn
 * cursor rows into SmsMessage objects through read(), whose column indexes follow COLUMNS.
 */
package com.garneno.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.garneno.data.model.SmsMessage;

import jzt.max.database.DbManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stored short messages: the HBSMS table of handbb.db.
 */
public final class SmsDao {
	private static final String TABLE = "HBSMS";
	private static final String[] COLUMNS = { "address", "name", "body", "date", "type" };

	private SmsDao() {
	}

	/**
	 * The newest message of each address, newest first.
	 */
	public static List queryAll() {
		// The subquery keeps only the row with the highest id for each address, and those rows
		// come back highest id first.
		return read(new DbManager().query(TABLE, COLUMNS,
				"id IN (SELECT MAX(id) FROM " + TABLE + " GROUP BY address)", null, "id DESC"));
	}

	/**
	 * The messages whose columns equal the values, oldest first.
	 */
	public static List query(String[] cols, String[] vals) {
		return read(new DbManager().query(TABLE, COLUMNS, where(cols), vals, "id"));
	}

	public static int delete(String[] cols, String[] vals) {
		return new DbManager().delete(TABLE, where(cols), vals);
	}

	public static long insert(String address, String name, String body, String date, String type) {
		ContentValues values = new ContentValues();
		values.put("address", address);
		values.put("name", name);
		values.put("body", body);
		values.put("date", date);
		values.put("type", type);
		return new DbManager().insert(TABLE, values);
	}

	/**
	 * Column names go into the SQL text as given, and vals binds to the ? marks in order. For
	 * example, {"address","type"} gives "address=? AND type=?", so vals[0] matches address.
	 */
	private static String where(String[] cols) {
		String where = "";
		for (int i = 0; i < cols.length; i++) {
			where = where + (i == 0 ? "" : " AND ") + cols[i] + "=?";
		}
		return where;
	}

	private static List read(Cursor cursor) {
		List list = new ArrayList();
		while (cursor.moveToNext()) {
			// Indexes 0 to 4 follow COLUMNS: address, name, body, date, type.
			list.add(new SmsMessage(cursor.getString(0), cursor.getString(1), cursor.getString(2),
					cursor.getString(3), cursor.getString(4)));
		}
		cursor.close();
		return list;
	}
}
