/*
 * Serializable bean for one download queued in the SQLite table t2, together with the SQL text
 * that creates and addresses that table. toContentValues maps the public fields onto single-letter
 * columns, with the key in column a. selectByKey and keyClause build where-text on that same
 * column with single quotes doubled. Lookup, update and delete therefore agree on which row a
 * record owns.
 */
package com.lordafen.complete.storage;

import android.content.ContentValues;

import java.io.Serializable;

/**
 * The table t2 stores fields in single-letter columns, mapped in toContentValues; progress and
 * stopped are never written.
 */
public final class DownloadRecord implements Serializable {
    public int progress = 0;
    public String sourceId;
    public boolean stopped;
    public String storageType;
    public String key;
    public String iconType;
    public int totalSize;
    public String fileType;
    public String state;
    public int downloadedSize = 0;
    public String filePath;
    public String iconPath;
    public String downloadUrl;
    public String appName;
    public int total;
    public int notificationId;
    public String packageName;

    /**
     * "if not exists" is required because TableHelper.onOpen runs this on every open.
     */
    public static final String createTableSql() {
        return "create table if not exists t2 (id INTEGER PRIMARY KEY AUTOINCREMENT,a TEXT,b TEXT,c TEXT,d TEXT,e TEXT,f TEXT,g INTEGER,h INTEGER,i INTEGER,j TEXT,k INTEGER,l TEXT,m TEXT,n TEXT,o TEXT)";
    }

	/**
	 * A null key becomes the text "null" and matches only that stored string.
	 */
	public static String selectByKey(String key) {
		// 转义单引号，防止拼接的SQL被破坏
		return "select * from t2 where a='" + String.valueOf(key).replace("'", "''") + "'";
	}
    
    /**
     * Same escaping as selectByKey, without "where", for update and delete clauses.
     */
    public static String keyClause(String key) {
        // Example: key it's gives a='it''s', so the quote cannot end the literal early.
        return "a='" + String.valueOf(key).replace("'", "''") + "'";
    }

    /**
     * Column a is the lookup key; g, h, i and k are the INTEGER columns.
     */
    public final ContentValues toContentValues() {
        // ContentValues is keyed by column name, so the order of the puts below does not matter.
        ContentValues contentValues = new ContentValues();
        contentValues.put("b", this.packageName);
        contentValues.put("a", this.key);
        contentValues.put("c", this.filePath);
        contentValues.put("d", this.appName);
        contentValues.put("e", this.downloadUrl);
        contentValues.put("f", this.sourceId);
        // downloadedSize lands in g, the column saveProgress rewrites as bytes arrive.
        contentValues.put("g", Integer.valueOf(this.downloadedSize));
        contentValues.put("h", Integer.valueOf(this.totalSize));
        contentValues.put("i", Integer.valueOf(this.total));
        contentValues.put("j", this.storageType);
        contentValues.put("k", Integer.valueOf(this.notificationId));
        contentValues.put("l", this.fileType);
        contentValues.put("m", this.iconType);
        contentValues.put("n", this.state);
        contentValues.put("o", this.iconPath);
        return contentValues;
    }
}
