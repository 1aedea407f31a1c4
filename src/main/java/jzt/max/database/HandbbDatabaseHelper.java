/*
 * Creates the handbb.db schema at version 1 from the parallel arrays in TableDefinitions: one
 * CREATE TABLE per table name, then one INSERT for each table that has default values. The context
 * comes from MaxApplication.getInstance(), so this must be built after the application's onCreate.
 */
package jzt.max.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import jzt.max.MaxApplication;

final class HandbbDatabaseHelper extends SQLiteOpenHelper {
    private DbManager manager;

    public HandbbDatabaseHelper(DbManager manager) {
        super(MaxApplication.getInstance(), "handbb.db", null, 1);
        this.manager = manager;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        int i;
        for(i = 0; i < TableDefinitions.tableNames.length; ++i) {
            String sql = "CREATE TABLE IF NOT EXISTS " + TableDefinitions.tableNames[i];
            sql = sql + " (";
            int j = 0;
            while(j < TableDefinitions.columnNames[i].length) {
                // Appends "name type," for each column and then cuts the last comma, e.g. columns
                // {a,b} with types {INTEGER,TEXT} give "CREATE TABLE IF NOT EXISTS T (a INTEGER,b
                // TEXT)".
                sql = sql + TableDefinitions.columnNames[i][j] + " " + TableDefinitions.columnTypes[i][j] + ",";
                ++j;
            }

            db.execSQL(sql.substring(0, sql.length() - 1) + ")");
        }

        // insert the default row, skipping the first (key) column
        for(i = 0; i < TableDefinitions.defaultValues.length; ++i) {
            if(TableDefinitions.defaultValues[i] != null) {
                String sql1 = "INSERT INTO " + TableDefinitions.tableNames[i];
                sql1 = sql1 + " (";
                String placeholders = "";
                int j = 1;
                while(j < TableDefinitions.columnNames[i].length) {
                    sql1 = sql1 + TableDefinitions.columnNames[i][j] + ",";
                    placeholders = placeholders + "?,";
                    ++j;
                }

                // There is one "?" per column after the first, so the defaults array must hold
                // exactly the column count minus one values; four columns give "VALUES(?,?,?)".
                db.execSQL(sql1.substring(0, sql1.length() - 1) + ") VALUES(" + (placeholders.substring(0, placeholders.length() - 1) + ")"), TableDefinitions.defaultValues[i]);
            }
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        int i;
        for(i = 0; i < TableDefinitions.tableNames.length; ++i) {
            db.execSQL("DROP TABLE IF EXISTS " + TableDefinitions.tableNames[i]);
        }

        this.onCreate(db);
    }
}
