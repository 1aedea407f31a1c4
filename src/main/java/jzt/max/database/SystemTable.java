/*
 * Column names, SQL types and default values of HBSystem. TYPES is built in the static block
 * instead of being written out: index 0 is the autoincrement id and all of the other 30 columns
 * are TEXT. A column added to COLUMNS therefore needs no matching change to TYPES.
 */
package jzt.max.database;

/**
 * Columns of HBSystem, the one-row settings table read by SystemConfig. DEFAULTS holds one value
 * per column after id (the values of SystemConfig.initDefaults; "" for userPhone/account/password).
 */
public final class SystemTable {
    public static final String[] COLUMNS = new String[]{"id", "userPhone", "account", "password", "userlevel", "VERSION", "f", "usersetinfo", "nickname", "userhead", "proxy", "voipAddress", "voipFlag", "vMastDomain", "vSlaveDomain", "dMastDomain", "dSlaveDomain", "cMastDomain", "cSlaveDomain", "proxyDomain", "domainPage", "field1", "field2", "field3", "field4", "field5", "field6", "field7", "field8", "field9", "field10"};
    public static final String[] TYPES;
    /**
     * DEFAULTS is shifted by one against COLUMNS: DEFAULTS[i] belongs to COLUMNS[i + 1] because id
     * takes no default, so DEFAULTS[3] is the value for userlevel, and the 30 entries cover the 31
     * columns.
     */
    public static final String[] DEFAULTS = new String[]{"", "", "", "-1", "603184010", "01049015", "", "", "", "", "", "", "http://v1.app-server.example", "http://v2.app-server.example", "http://d1.app-server.example", "http://d2.app-server.example", "http://c1.app-server.example", "http://c2.app-server.example", "http://10.0.0.172:80", "/portal/android20.do", "http://10.0.0.200:80", "", "", "", "", "", "0", "http://r1.app-server.example", "http://r2.app-server.example", ""};

    static {
        // Sizing from COLUMNS.length keeps TYPES the same length as COLUMNS.
        TYPES = new String[COLUMNS.length];
        TYPES[0] = "INTEGER PRIMARY KEY AUTOINCREMENT";
        for(int i = 1; i < TYPES.length; ++i) {
            TYPES[i] = "TEXT";
        }
    }

    private SystemTable() {
        super();
    }
}
