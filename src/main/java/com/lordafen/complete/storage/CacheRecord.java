package com.lordafen.complete.storage;

import android.content.ContentValues;

import java.io.Serializable;

/**
 * The table t2 stores fields in single-letter columns, mapped in toContentValues; count and
 * enabled are never written.
 */
public final class CacheRecord implements Serializable {
    public int count = 0;
    public String description;
    public boolean enabled;
    public String extra;
    public String key;
    public String mime;
    public int progress;
    public String remark;
    public String source;
    public int state = 0;
    public String path;
    public String owner;
    public String subtitle;
    public String title;
    public int total;
    public int type;
    public String url;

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
        return "a='" + String.valueOf(key).replace("'", "''") + "'";
    }

    /**
     * Column a is the lookup key; g, h, i and k are the INTEGER columns.
     */
    public final ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("b", this.url);
        contentValues.put("a", this.key);
        contentValues.put("c", this.path);
        contentValues.put("d", this.title);
        contentValues.put("e", this.subtitle);
        contentValues.put("f", this.description);
        contentValues.put("g", Integer.valueOf(this.state));
        contentValues.put("h", Integer.valueOf(this.progress));
        contentValues.put("i", Integer.valueOf(this.total));
        contentValues.put("j", this.extra);
        contentValues.put("k", Integer.valueOf(this.type));
        contentValues.put("l", this.remark);
        contentValues.put("m", this.mime);
        contentValues.put("n", this.source);
        contentValues.put("o", this.owner);
        return contentValues;
    }
}
