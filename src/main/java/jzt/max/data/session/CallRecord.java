/*
 * Mutable bean for one call log entry, filled through setters and read back through getters, with
 * no logic of its own. Each entry carries both display text (dateText, shortDate, durationText)
 * and the raw values behind it (dateMillis, durationSeconds). Nothing here keeps each pair in
 * step, so code that sets one value should also set its partner. The id is a row id within
 * whichever store source names, so an id identifies an entry only together with its source.
 */
package jzt.max.data.session;

/**
 * 功能:一条通话记录 (CallRecordHelper 从系统通话记录和 HBRecord 表读出)
 */
public class CallRecord
{
	private String phone; // 号码
	private String name; // 联系人姓名
	private int type; // 类型: 1 来电, 2 去电, 3 未接
	private String dateText; // 通话时间 "yyyy-MM-dd HH:mm:ss"
	private String shortDate; // 短日期
	private long dateMillis; // 通话时间 (ms)
	private String durationText; // 通话时长文字
	private long id; // 记录行 _id
	private int source; // 来源: 1 系统通话记录, 2 HBRecord, 3 刚加入
	private String address; // 地址
	private long durationSeconds; // 通话秒数
	private String callId; // 回拨呼叫 id

	public String getPhone()
	{
		return phone;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public String getDateText()
	{
		return dateText;
	}

	public void setDateText(String dateText)
	{
		this.dateText = dateText;
	}

	public String getShortDate()
	{
		return shortDate;
	}

	public void setShortDate(String shortDate)
	{
		this.shortDate = shortDate;
	}

	public long getDateMillis()
	{
		return dateMillis;
	}

	public void setDateMillis(long dateMillis)
	{
		this.dateMillis = dateMillis;
	}

	public String getDurationText()
	{
		return durationText;
	}

	public void setDurationText(String durationText)
	{
		this.durationText = durationText;
	}

	public long getId()
	{
		return id;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public int getSource()
	{
		return source;
	}

	public void setSource(int source)
	{
		this.source = source;
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public long getDurationSeconds()
	{
		return durationSeconds;
	}

	public void setDurationSeconds(long durationSeconds)
	{
		this.durationSeconds = durationSeconds;
	}

	public String getCallId()
	{
		return callId;
	}

	public void setCallId(String callId)
	{
		this.callId = callId;
	}
}
