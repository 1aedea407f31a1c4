/*
 * Parallel arrays describing the handbb.db tables: entry i of tableNames, columnNames, columnTypes
 * and defaultValues all describe the same table, so reordering one array requires reordering all
 * four.
 */
package jzt.max.database;

final class TableDefinitions {
    public static final String[][] columnNames;
    public static final String[][] columnTypes;
    public static final String[] tableNames;
    public static final String[][] defaultValues;

    static {
        tableNames = new String[]{"HBSystem", "HBUser", "HBSMS", "HBRecord"};
        columnNames = new String[][]{SystemTable.COLUMNS, UserTable.COLUMNS, SmsTable.COLUMNS, RecordTable.COLUMNS};
        columnTypes = new String[][]{SystemTable.TYPES, UserTable.TYPES, SmsTable.TYPES, RecordTable.TYPES};
        // only the system table gets an initial row
        defaultValues = new String[][]{SystemTable.DEFAULTS, null, null, null};
    }

    TableDefinitions() {
        super();
    }
}
