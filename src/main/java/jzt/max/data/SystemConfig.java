/*
 * Reads and writes app settings kept as columns of the HBSystem table through one shared
 * DbManager. Each read takes the first row of the table. Each write is an update with no where
 * clause, so it changes all rows and reports success only when at least one row existed. Nothing
 * here inserts a row, so initDefaults and the setters depend on a row already being present.
 * Several settings live in spare columns such as field2, field3 and field7.
 */
package jzt.max.data;

import android.content.ContentValues;
import android.database.Cursor;

import jzt.max.database.DbManager;
import jzt.max.database.SystemTable;

/**
 * 功能:系统配置
 */
public final class SystemConfig 
{
	/**
	 * Shared by every read and write here; created when the class first loads.
	 */
	private static DbManager database = new DbManager();
	
	public static String getUserPhone()
	{
		return readSystemValue("userPhone");
	}

	public static boolean setUserPhone(String phone)
	{
        ContentValues values = new ContentValues();
        values.put("userPhone", phone);
        // The null where clause updates every row; false means no row changed, e.g. when the table
        // is empty.
        return database.update("HBSystem", values, null, null) > 0;
	}
	
	public static String getAccount()
	{
		return readSystemValue("account");
	}
	
	public static boolean setAccount(String account)
	{
        ContentValues values = new ContentValues();
        values.put("account", account);
        return database.update("HBSystem", values, null, null) > 0;
	}
	
	public static String getPassword()
	{
		return readSystemValue("password");
	}
	
	public static boolean setPassword(String password)
	{
        ContentValues values = new ContentValues();
        values.put("password", password);
        return database.update("HBSystem", values, null, null) > 0;
	}
	
	public static String getUserLevel()
	{
		return readSystemValue("userlevel");
	}
	
	public static boolean setUserLevel(String level)
	{
        ContentValues values = new ContentValues();
        values.put("userlevel", level);
        return database.update("HBSystem", values, null, null) > 0;
	}
	
	public static String getSpareFlag()
	{
		// initDefaults sets this column to "0".
		return readSystemValue("field7");
	}
	
	public static boolean setSpareFlag(String flag)
	{
        ContentValues cv = new ContentValues();
        cv.put("field7", flag);
        return database.update("HBSystem", cv, null, null) > 0;
	}
	
	public static String getVersion()
	{
		// No setter here; only initDefaults writes this column.
		return readSystemValue("VERSION");
	}
	
	public static String getNickName()
	{
		return readSystemValue("nickname");
	}
	
	public static boolean setNickName(String nickName)
	{
		return writeSystemValue("nickname", nickName);
	}
	
	public static String getUserInfo()
	{
		return readSystemValue("usersetinfo");
	}
	
	/** usersetinfo split at the commas, at least 16 fields (missing ones null). */
	public static String[] getUserInfoFields()
	{
		// Limit -1 keeps trailing empty fields: "a,b," gives three entries, and copyOf pads to 16
		// with nulls at positions 3 to 15; an empty setting gives one empty string followed by 15
		// nulls.
		String[] fields = getUserInfo().split(",", -1);
		// Lists longer than 16 keep their full length.
		return java.util.Arrays.copyOf(fields, Math.max(16, fields.length));
	}
	
	public static String getVoipState()
	{
		return readSystemValue("voipAddress");
	}
	
	public static boolean setVoipSetting(String setting)
	{
		return writeSystemValue("voipAddress", setting);
	}
	
	/** Sex and signature have no own column; the spare columns field2/field3 hold them. */
	public static String getSex()
	{
		return readSystemValue("field2");
	}
	
	public static boolean setSignature(String signature)
	{
		return writeSystemValue("field3", signature);
	}
	
	private static boolean writeSystemValue(String field, String value)
	{
		ContentValues cv = new ContentValues();
		cv.put(field, value);
		// Same all-rows update as the named setters; true only when some row changed.
		return database.update("HBSystem", cv, null, null) > 0;
	}
	
	private static String readSystemValue(String field)
	{
		// Stays "" unless the first row is read; a SQL NULL in that column comes back as null, not
		// "".
		String result = "";
		Cursor sysCur = null;
		
		try
		{
			sysCur = database.query("HBSystem",
		    				SystemTable.COLUMNS,
		    				null,
		    				null,
		    				null);
		    
			// Only the first row is read. An empty table gives "". A column name not in
			// SystemTable.COLUMNS makes getColumnIndexOrThrow throw, which is caught, and
			// "" is returned.
			result = sysCur.moveToFirst() ? sysCur.getString(sysCur.getColumnIndexOrThrow(field)) : "";
            sysCur.close();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	public static boolean initDefaults()
	{
        // All defaults go into one update, so they land together in the existing rows; with no row
        // present nothing is written and false is returned.
        ContentValues cv = new ContentValues();
        cv.put("VERSION", "603184010");
        cv.put("f", "01049015");
        cv.put("userlevel", "-1");
        cv.put("usersetinfo", "");
        cv.put("nickname", "");
        cv.put("userhead", "");
        cv.put("proxy", "");
        cv.put("voipAddress", "");
        cv.put("voipFlag", "");
        
        cv.put("vMastDomain", "http://v1.app-server.example");
        cv.put("vSlaveDomain", "http://v2.app-server.example");
        cv.put("dMastDomain", "http://d1.app-server.example");
        cv.put("dSlaveDomain", "http://d2.app-server.example");
        cv.put("cMastDomain", "http://c1.app-server.example");
        cv.put("cSlaveDomain", "http://c2.app-server.example");
        
        cv.put("proxyDomain", "http://10.0.0.172:80");
        cv.put("domainPage", "/portal/android20.do");
        
        cv.put("field1", "http://10.0.0.200:80");
        
        cv.put("field2", "");
        cv.put("field3", "");
        cv.put("field4", "");
        cv.put("field5", "");
        cv.put("field6", "");
        // getSpareFlag reads "0" until setSpareFlag changes it.
        cv.put("field7", "0");
        
        cv.put("field8", "http://r1.app-server.example");
        cv.put("field9", "http://r2.app-server.example");
        cv.put("field10", "");
        
		return database.update("HBSystem", cv, null, null) > 0;
	}
}
