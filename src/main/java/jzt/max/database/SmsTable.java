/*
 * Parallel arrays of HBSMS column names and SQL types, where TYPES[i] belongs to COLUMNS[i] and
 * only id is an integer key.
 */
package jzt.max.database;

/**
 * Columns of HBSMS, the stored short messages.
 */
public final class SmsTable {
    public static final String[] COLUMNS = new String[]{"id", "address", "name", "body", "date", "type"};
    public static final String[] TYPES = new String[]{"INTEGER PRIMARY KEY AUTOINCREMENT", "TEXT", "TEXT", "TEXT", "TEXT", "TEXT"};

    private SmsTable() {
        super();
    }
}
