/*
 * Holds the contact table name and its CREATE statement, built once when the class loads.
 * createTableSql keeps the name set there even if tableName is reassigned later.
 */
package jzt.max.database;

public final class ImSchema {
    public static String tableName;
    public static final String createTableSql;

    static {
        ImSchema.tableName = "im_friend_table";
        StringBuilder sb = new StringBuilder("create table IF NOT EXISTS ");
        createTableSql = sb.append(ImSchema.tableName).append(" (im_id Integer primary key autoincrement,im_name varchar(50),im_account varchar(50),im_phone varchar(50),im_role varchar(50),im_pinyin varchar(50),im_favorite Integer,im_last_word varchar(50),im_free_call varchar(50))").toString();
    }

    public ImSchema() {
        super();
    }
}
