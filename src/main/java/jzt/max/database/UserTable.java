/*
 * Name and type arrays for HBUser, whose only column is the autoincrement id.
 */
package jzt.max.database;

/**
 * Columns of HBUser; nothing reads or writes this table.
 */
public final class UserTable {
    public static final String[] COLUMNS = new String[]{"id"};
    public static final String[] TYPES = new String[]{"INTEGER PRIMARY KEY AUTOINCREMENT"};

    private UserTable() {
        super();
    }
}
