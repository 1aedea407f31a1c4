/*
 * Opens the database file named by the caller at schema version 6. When the file is first created,
 * it creates the user, friend, chat, setting, roster, group, discharge, upload and contact tables,
 * the last from ImSchema. onUpgrade does nothing, so a database created at an older version keeps
 * only the tables it already had.
 */
package jzt.max.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class MaxDatabaseHelper extends SQLiteOpenHelper {
    /**
     * The constructors only chain. The public char overload calls this one, which calls the byte
     * overload, which passes a null cursor factory and version 6 to SQLiteOpenHelper. The char and
     * byte values are ignored.
     */
    private MaxDatabaseHelper(Context context, String databaseName) {
        this(context, databaseName, (byte)0);
    }

    private MaxDatabaseHelper(Context context, final String databaseName, byte dummy) {
        super(context, databaseName, null, 6);
    }

    public MaxDatabaseHelper(Context context, String databaseName, char unused) {
        this(context, databaseName);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // The unique constraint on u_name makes inserting a second user with the same name fail;
        // group_table does the same for g_name.
        db.execSQL("create table IF NOT EXISTS user_table(u_id Integer primary key autoincrement,u_name varchar(50),u_pass varchar(50),u_portrait varchar(50),u_sign varchar(50),constraint uk_u_name unique(u_name))");
        db.execSQL("create table IF NOT EXISTS firend_table(f_id Integer primary key autoincrement,f_name varchar(50),f_sign varchar(50),user_id Integer)");
        db.execSQL("create table IF NOT EXISTS chat_table(c_id Integer primary key autoincrement,c_time varchar(50),c_text varchar(1024),c_is_my_chat Integer,firend_id Integer)");
        db.execSQL("create table IF NOT EXISTS setting_table(s_id Integer primary key autoincrement,update_contacts_time varchar(50),call_setting Integer)");
        db.execSQL("create table IF NOT EXISTS roster_table(r_id Integer primary key autoincrement,r_jid varchar(50),r_name varchar(50),r_sex integer,r_signature varchar(1024),group_id integer,r_expand_1 varchar(50),r_expand_2 varchar(50),r_expand_3 varchar(50))");
        db.execSQL("create table IF NOT EXISTS group_table(g_id Integer primary key autoincrement,g_name varchar(50),g_expand_1 varchar(50),g_expand_2 varchar(50),constraint uk_g_name unique(g_name))");
        String sql = "create table if not exists discharge_setting_table(id integer primary key,start_time varchar,end_time varchar,time_setting integer,filter_setting integer)";
        db.execSQL(sql);
        db.execSQL("create table IF NOT EXISTS upload_contact_table(upload_contact_id Integer primary key autoincrement,upload_contact_name varchar(50),upload_contact_phone varchar(50))");
        sql = ImSchema.createTableSql;
        db.execSQL(sql);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
