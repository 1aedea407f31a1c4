/*
 * Reads and deletes entries in the Android system call log through the ContentResolver, and keeps
 * a separate app table, HBRecord, reached through one shared DbManager. Both sources end up as
 * CallRecord objects: readCallLog builds them from system-log cursor rows and readCallLogs from
 * HBRecord rows. Both pass dates through formatDate and durations through formatDuration to get
 * display text. addRecord writes new rows to HBRecord and also appends them to
 * HBRecordScreen.allCallRecords, and the getTotal methods add up stored seconds and floor them to
 * minutes. deleteRecordsByPhone clears a number from both stores, while name updates go through a
 * separate method for each store.
 */
package jzt.max.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

import com.garneno.app.Logger;
import com.garneno.app.main.HBRecordScreen;

import jzt.max.database.DbManager;
import jzt.max.database.RecordTable;
import jzt.max.data.session.CallRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功能:通话记录帮助类
 */
public final class CallRecordHelper 
{	
	/**
	 * One DbManager shared by every table method in this class, created when the class is first
	 * loaded.
	 */
	private static DbManager database = new DbManager();
	
	/**
	 * 未接通
	 */
	public static String unansweredLabel = "未接通";

	/**
	 * 删除系统单条通话记录
	 * @param context 应用上下文
	 * @param id 通话记录Id
	 * @return 删除的条数
	 */
    public static int deleteCallLog(Context context, long id)
    {
        ContentResolver cr = context.getContentResolver();
        String[] args = { String.valueOf(id)};
        
        // Deletes the row whose _id matches; for system-log records that id comes from
        // readCallLog's setId, and the result is the count the provider reports.
        return cr.delete(CallLog.Calls.CONTENT_URI,"_id=?",args);
    }
   
    /**
     * 删除系统通话记录
     * @param context 应用上下文
     * @param number 联系人号码
     * @return 始终为0
     */
    public static int deleteCallLogsByNumber(Context context,String number)
    {
        ContentResolver cr = context.getContentResolver();
        String[] args = { "" + number};
        // The number must match the stored text exactly, so copies of the same number written in
        // another format are not deleted.
        cr.delete(CallLog.Calls.CONTENT_URI,"number=?",args);
        return 0;
    }
    
    /**
     * 删除指定的通话记录
     * @param columns 字段名 如:"name","phone"
     * @param values 字段的值 如:"张三","132456789"
     * @return 受影响的行数
     */
    public static int deleteRecordsByColumns(String[] columns,String[] values)
    {
    	int rows = 0;
    	
    	// Null or mismatched arrays return 0 before the table is touched, since each column needs
    	// exactly one value for its placeholder.
    	if (columns == null || values == null || columns.length != values.length)
    	{
    		return 0;
    	}
    	
    	try
    	{
    		String sql = "";
    		// Joins all but the last column as "col=? and ", then the last one closes the clause:
    		// {"name","phone"} gives "name=? and phone=?".
    		for (int i = 0; i < columns.length - 1; i++)
			{
				sql = sql + columns[i];
				sql = sql + "=? and ";
			}
    		
    		// With empty arrays this index is -1 and throws; the catch below turns that into a
    		// return of 0.
    		sql = sql + columns[columns.length - 1];
    		sql = sql + "=?";
    		// Values bind to the placeholders in order, so values[i] must belong to columns[i].
    		rows = database.delete("HBRecord", sql, values);
		} 
    	catch (Exception e)
		{
			e.printStackTrace();
		}
    	
    	return rows;
    }
    
    
    /**
     * 删除指定联系人的记录，包括系统通话记录
     * @param context 应用上下文
     * @param phone 联系人号码
     */
    public static void deleteRecordsByPhone(Context context,String phone)
    {
    	// Clears the system call log first, then HBRecord by its phone column; both matches are
    	// exact string comparisons.
    	int rows = deleteCallLogsByNumber(context, phone);
    	Logger.info("HBRecordUtil","delete " + rows + " system records for someone phone = " + phone);
    	rows = deleteRecordsByColumns(new String[] {"phone"},new String[] {phone});
		Logger.info("HBRecordUtil","delete " + rows + " handbb records for someone phone = " + phone);
    }
    
    
    /**
     * 由秒数计算出通话时长说明
     * @param seconds 通话时间:秒数
     * @return 格式化说明,如:1分20秒 or 20秒 or 未接通
     */
	private static String formatDuration(long seconds)
    {
    	String result = "";
		if (seconds == 0)
		{
			// Zero seconds is read as a call that never connected; the public label is read at
			// call time, so reassigning it changes later output.
			result = CallRecordHelper.unansweredLabel;
		}
		else
		{
			if (seconds < 60)
			{
				// Under a minute shows seconds only, e.g. 45 gives "45秒".
				result = String.valueOf(seconds) + "秒";
			}
			else if (seconds < 3600)
			{
				// Splits the minute count into whole and fractional parts: 90 seconds gives 1.5,
				// so the minute is 1 and 0.5 times 60 gives 30, "1分30秒".
				Double temp = (double) (seconds/60.0);
				Double tmpTemp =  temp - new Double(temp.doubleValue()).intValue();
				String minute = String.valueOf((long)(temp.doubleValue() - tmpTemp));
				String second = String.valueOf((long) (tmpTemp * 60));
				result = minute + "分" + second + "秒";
			}
		}
		
		return result;
    }

    /**
     * 由日期计算描述.
     * @param start 通话记录的日期
     * @return 绝对日期(如:1月22日 21:30)或者是与现在的差,如昨天 21:30
     */
	public static String formatCallTime(Date start)
    {
    	Date currentDate = new Date();
    	String callTime = "";
    	// Date.getDay gives the day of the week (0 for Sunday through 6), not the day of the
    	// month; the branches below pair it with an age limit.
    	int currentDay = currentDate.getDay();//当前日
    	int startDay = start.getDay();//开始日
    	// Age of the call in whole seconds; the branches below run from newest to oldest and the
    	// first match wins.
    	long diff = (currentDate.getTime() - start.getTime()) / 1000;
    	if (diff < 60)
		{
			// Under a minute shows "刚刚".
			callTime = "刚刚";
		}
		else if (diff < 3600)//一小时内
		{
			diff = diff % 3600;
			// Whole minutes ago, e.g. 150 seconds gives 150 / 60 = 2, "2分钟前".
			callTime = diff / 60 + "分钟前";
			
		}
		else if (diff < (3600 * 24) && currentDay == startDay) //同一天
		{
			// Less than 24 hours old and on the same weekday means the same calendar day, shown as
			// "今天 " plus the time.
			callTime = "今天 " + new SimpleDateFormat("HH:mm").format(start);
		}
		else if (diff < (3600 * 24 * 2) && (currentDay - 1) == startDay)//昨天
		{
			callTime = "昨天 " + new SimpleDateFormat("HH:mm").format(start);
		}
		else
		{
			if (currentDate.getYear() == start.getYear())
			{
				callTime = new SimpleDateFormat("M月d日 HH:mm").format(start);
			}
			else
			{
				callTime = new SimpleDateFormat("M月d日 HH:mm").format(start);
			}
		}
    	
    	return callTime;
    }
    
    /**
     * 格式化日期
     * @param start 开始日期
     */
    private static String formatDate(Date start)
    {
    	Date currentDate = new Date();
    	String dateStr = "";
    	int currentDay = currentDate.getDay();
    	int startDay = start.getDay();
    	long diff = (currentDate.getTime() - start.getTime()) / 1000;
    	if (diff < (3600 * 24) && currentDay == startDay)
		{
			// Same day test as formatCallTime, without the minute-level steps; a call from today
			// shows only the time, e.g. "21:30".
			dateStr = new SimpleDateFormat("HH:mm").format(start);
		}
		else if (diff < (3600 * 24 * 2) && (currentDay - 1) == startDay)
		{
			// Yesterday shows just the word with no time, and the text keeps its trailing space.
			dateStr = "昨天 ";
		}
		else
		{
			// Older calls show only month/day within the current year, and year/month/day
			// otherwise.
			if (currentDate.getYear() != start.getYear())
			{
				dateStr = new SimpleDateFormat("yyyy/M/d").format(start);
			}
			else
			{
				dateStr = new SimpleDateFormat("M/d").format(start);
			}
		}
    	
    	return dateStr;
    }
    
    /**
     * 把时间字符串转成时间
     * @param dateStr 时间字符串
     * @param format 格式
     * @return 时间
     */
	public static Date parseDate(String dateStr,String format)
    {
    	Date nowDate = null;
    	// The pattern uses the device's default locale and time zone; a string that does not parse
    	// gives null after the stack trace is printed, rather than an exception.
    	SimpleDateFormat sdf = new SimpleDateFormat(format);
    	try
		{
			nowDate = sdf.parse(dateStr);
		} 
    	catch (ParseException e) 
		{
			e.printStackTrace();
		}
    	
    	return nowDate;
    }
    
    
    /**
     * 获得所有(通话)记录
     */
    public static List getAllCallLogs(Context context)
    {
        List list = new ArrayList();
		// The order of these six columns is what readCallLog reads by index, so changing it needs
		// readCallLog changed too.
		Cursor cur = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
             new String[] { android.provider.CallLog.Calls.NUMBER, 	//0
            		        android.provider.CallLog.Calls.CACHED_NAME, //1
             		        android.provider.CallLog.Calls.TYPE, 		//2
             		        android.provider.CallLog.Calls.DATE, 		//3
             		        android.provider.CallLog.Calls.DURATION,    //4
             		        android.provider.CallLog.Calls._ID}, 		//5
    		null,
    		null,
    		CallLog.Calls.DEFAULT_SORT_ORDER);
		
		// Rows that readCallLog rejects come back null and are left out, so the list can be
		// shorter than the cursor.
		for (int i = 0; i < cur.getCount(); i++)
		{
	 		cur.moveToPosition(i);
	 		CallRecord rcd = readCallLog(cur);
	 		if (rcd != null)
	 		{
	 			list.add(rcd);
	 		}
		}
		
		cur.close();
		
		return list;
    }
    
	/**
	 * 读取系统通话记录
	 * @param sysCur 游标,调用query语句返回的结果
	 */
    private static CallRecord readCallLog(Cursor sysCur)
    {
    	// Keeps only rows whose number is longer than 5 characters and whose type is at most 3;
    	// otherwise returns null. Source 1 tags rows from the system log, readCallLogs uses 2, and
    	// addRecord uses 3.
    	CallRecord rcd = null;
    	String tmp = sysCur.getString(0);
    	if (tmp.length() > 0)
		{
			if (tmp.length() > 5)
			{
				// Android's CallLog uses 1, 2 and 3 for incoming, outgoing and missed calls;
				// higher type values are dropped.
				if (sysCur.getInt(2) <= 3)
				{
					rcd = new CallRecord();
					rcd.setPhone(tmp);
					rcd.setName(sysCur.getString(1));
					rcd.setType(sysCur.getInt(2));
					
					// DATE holds epoch milliseconds; it is read as text and parsed, and the same
					// instant feeds the full text, the short text and dateMillis.
					Date d = new Date(Long.parseLong(sysCur.getString(3)));
					rcd.setDateText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d));
					rcd.setShortDate(formatDate(d));
					rcd.setDateMillis(d.getTime());
					// DURATION is in seconds, so 0 becomes the unanswered label; the seconds
					// themselves are not set on the record here.
					rcd.setDurationText(formatDuration(sysCur.getLong(4)));
					rcd.setId(sysCur.getLong(5));
					rcd.setSource(1);
				}
			}
		}
    	
    	return rcd;
    }
    
    /**
     * 获得指定号码的通话记录，从系统通话记录中读取
     */
    public static List getCallLogsByNumber(Context context,String number)
    {
    	List list = new ArrayList();
		// Same projection and order as getAllCallLogs, limited to rows whose number equals the
		// argument; readCallLog's filters still apply.
		Cursor cur = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
						   new String[] { android.provider.CallLog.Calls.NUMBER, 
						   		          android.provider.CallLog.Calls.CACHED_NAME, 
						   		          android.provider.CallLog.Calls.TYPE, 
						   		          android.provider.CallLog.Calls.DATE, 
						   		          android.provider.CallLog.Calls.DURATION,
						   		          android.provider.CallLog.Calls._ID }, 
						   		          "number=?", 
						   		          new String[] { number }, 
						   		          CallLog.Calls.DEFAULT_SORT_ORDER);
		
		for (int i = 0; i < cur.getCount(); i++)
		{			
	 		cur.moveToPosition(i);
	 		CallRecord rcd = readCallLog(cur);
	 		if (rcd != null)
	 		{
	 			list.add(rcd);
	 		}
		}
		
		cur.close();
		return list;
    }
    
    /**
     * 读取多个记录.
     * @param cursor 游标
     * @return 记录列表
     */
	private static List readCallLogs(Cursor cursor)
    {
    	// Reads by position: 0 id, 1 name, 2 phone, 3 address, 4 "yyyy-MM-dd HH:mm:ss" date text,
    	// 5 status, and 6 a seconds count that also feeds the duration remark. Rows with a phone
    	// of 5 characters or fewer are skipped.
    	List list = new ArrayList();
    	// moveToNext starts before the first row, so the cursor must not have been moved yet; it
    	// is closed at the end, so callers must not use it afterward.
    	while (cursor.moveToNext())
		{
    		CallRecord rcd = null;
    		String tmp = cursor.getString(2);
			if (tmp.length() > 5)
			{
					rcd = new CallRecord();
					rcd.setSource(2);
					rcd.setId(cursor.getLong(0));
					rcd.setName(cursor.getString(1));
					rcd.setPhone(tmp);
					rcd.setAddress(cursor.getString(3));
					tmp = cursor.getString(4);
					rcd.setDateText(tmp);
					// The stored date text is parsed back to get millis and the short form, so it
					// must be in this exact pattern.
					Date d = parseDate(tmp, "yyyy-MM-dd HH:mm:ss");
					rcd.setShortDate(formatDate(d));
					rcd.setDateMillis(d.getTime());
					rcd.setType(cursor.getInt(5));
					rcd.setDurationSeconds(cursor.getLong(6));
					rcd.setDurationText(formatDuration(rcd.getDurationSeconds()));
			}
			
			if (rcd != null)
			{
				list.add(rcd);
			}
		}
    	cursor.close();
    	
    	return list;
    }
    
    /**
     * 获得指定号码的记录，从自建表中读取
     */
    public static List getRecordsByPhone(String phone)
    {
    	// Sorting on the date text gives time order because the "yyyy-MM-dd HH:mm:ss" form has
    	// fixed-width fields, most significant first.
    	return readCallLogs(database.query("HBRecord", 
						    				RecordTable.COLUMNS, 
						    				"phone=?", 
						    				new String[] {phone}, 
						    				"date desc"));
    }
    
    
    /**
     * 增加一条通话记录到自建表
     */
    public static void addRecord(Context context,String phonenum,String callId)
    {
    	 CallRecord rcd = new CallRecord();
    	 // The time is formatted and parsed back, so dateMillis has whole-second precision and
    	 // matches the stored date text.
    	 String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    	 rcd.setDateText(now);
    	 // Type 2 is written to the status column, and getTotalRecordMinutes counts only rows with
    	 // status "2".
    	 rcd.setType(2);
    	 Date d = parseDate(now, "yyyy-MM-dd HH:mm:ss");
    	 rcd.setShortDate(formatDate(d));
    	 // getContactName gives null unless the number has 8 or at least 11 characters and a
    	 // contact matches it.
    	 rcd.setName(ContactHelper.getContactName(phonenum, context));
    	 rcd.setPhone(phonenum);
    	 rcd.setSource(3);
    	 rcd.setCallId(callId);
    	 rcd.setDateMillis(d.getTime());
    	 if (rcd.getType() != 3)
 		 {
 			// The in-memory HBRecordScreen.allCallRecords list gets the record before it is inserted into
 			// the table.
 			HBRecordScreen.allCallRecords.add(rcd);
 			
 			ContentValues values = new ContentValues();
 			values.put("name", rcd.getName());
			values.put("phone", rcd.getPhone());
			values.put("address", rcd.getAddress());
			values.put("date", rcd.getDateText());
			values.put("status", rcd.getType());
			// getTotalRecordMinutes sums this column.
			values.put("field1", rcd.getDurationSeconds());//使用字段1记录那个秒数
			values.put("field2", rcd.getDurationText());
			values.put("field3", "");
			values.put("field4", "");
			values.put("field5","");
			
			database.insert("HBRecord", values);
 		 }
    }
    
    /**
     * 清空自建通话记录列表.
     * @return true 清空完成
     */
    public static boolean clearRecords()
    {
    	// Removes every HBRecord row and leaves the system call log alone; the result is whatever
    	// DbManager.execSQL reports.
    	return database.execSQL("delete from HBRecord");
    }
    
    /**
     * 更新系统中该号码的名称
     * @return 始终为0
     */
    public static int updateCallLogName(Context context,String number,String newName)
    {
    	 ContentResolver cresolver = context.getContentResolver();
    	 String[] args = { "" + number};
        
    	 ContentValues values = new ContentValues();
    	 // "name" is the column behind CallLog.Calls.CACHED_NAME, which readCallLog reads at
    	 // position 1, so later reads show the new name.
    	 values.put("name", newName);
    	 cresolver.update(CallLog.Calls.CONTENT_URI,values,"number=?",args);
    	 
    	 return 0;
    }
    
    /**
     * 更新自建表中该号码的名称
     * @return 始终为0
     */
    public static int updateRecordName(String vnumber,String newName)
    {
    	ContentValues values = new ContentValues();
    	values.put("name", newName);
    	String[] args = new String[] { vnumber};
    	// Every HBRecord row with this exact phone text gets the new name; the system log is not
    	// changed here.
    	database.update("HBRecord", values, "phone= ?", args);
    	
    	return 0;
    }
    
    /**
     * 系统拨出通话总分钟数;需要计算
     */
    public static long getTotalCallMinutes(Context context)
    {
    	long totalSeconds = 0;
    	
    	// Only outgoing calls are counted, filtered by CallLog.Calls.OUTGOING_TYPE.
    	Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
    			   new String[] {CallLog.Calls.DURATION},
    			   "type=?",
    			   new String[] {String.valueOf(CallLog.Calls.OUTGOING_TYPE)},
    			   CallLog.Calls.DEFAULT_SORT_ORDER);
    		
    	//没处理异常
    	for (int i = 0; i < cursor.getCount(); i++)
    	{
    		cursor.moveToPosition(i);
    		totalSeconds = totalSeconds + cursor.getLong(0);
    	}
    	cursor.close();
    	
    	// Integer division floors: 150 and 50 seconds total 200, which gives 3 minutes; any total
    	// under 60 gives 0.
    	return totalSeconds / 60;
    }
    
    /**
     * 获取自建表通话记录总分钟数
     */
    public static long getTotalRecordMinutes()
    {
    	long totalSeconds = 0;
    	
       	// Only status "2" rows count, the status addRecord writes; field1 holds each row's
       	// seconds.
       	Cursor cursor = database.query("HBRecord", 
       			 					    new String[] {"field1"}, 
       			 					    "status=?", 
       			 					    new String[] {"2"}, 
       			 					    "date desc");
    	
    	for (int i = 0; i < cursor.getCount(); i++)
    	{
    		cursor.moveToPosition(i);
    		totalSeconds = totalSeconds + cursor.getLong(0);
    	}
    	cursor.close();
    	
    	// Floors like getTotalCallMinutes, so 119 seconds gives 1.
    	return totalSeconds / 60;
    }
    
    /**
     * 获得自建表中所有的记录
     */
    public static List getAllRecords()
    {
    	// No filter, newest first by date text; readCallLogs still skips phones of 5 characters or
    	// fewer.
    	return readCallLogs(database.query("HBRecord",
    							            RecordTable.COLUMNS, 
    							            null, 
    							            null, 
    							            "date desc"));
    }
}
