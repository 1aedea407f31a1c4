/*
 * Column names and SQL types of HBRecord as parallel arrays, so TYPES[i] is the type of
 * COLUMNS[i].
 */
package jzt.max.database;

/**
 * Columns of HBRecord, the app's own call records. CallRecordHelper.readCallLogs reads positions
 * 0-6 (id, name, phone, address, date, status, field1 seconds), so the order matters.
 */
public final class RecordTable {
    /**
     * Both arrays have eleven entries, and a new column must be appended to both at the same
     * index.
     */
    public static final String[] COLUMNS = new String[]{"id", "name", "phone", "address", "date", "status", "field1", "field2", "field3", "field4", "field5"};
    public static final String[] TYPES = new String[]{"INTEGER PRIMARY KEY AUTOINCREMENT", "TEXT", "TEXT", "TEXT", "TEXT", "INTEGER", "INTEGER", "TEXT", "TEXT", "TEXT", "TEXT"};

    private RecordTable() {
        super();
    }
}
