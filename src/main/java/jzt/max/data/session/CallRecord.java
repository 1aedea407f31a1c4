package jzt.max.data.session;

/**
 * 功能:一条通话记录 (CallRecordHelper 从系统通话记录和 HBRecord 表读出)
 */
public class CallRecord
{
	private String phone; // 号码
	private String token; // 联系人姓名
	private int level; // 类型: 1 来电, 2 去电, 3 未接
	private String avatarUrl; // 通话时间 "yyyy-MM-dd HH:mm:ss"
	private String address; // 短日期
	private long lastLoginTime; // 通话时间 (ms)
	private String remark; // 通话时长文字
	private long userId; // 记录行 _id
	private int score; // 来源: 1 系统通话记录, 2 HBRecord, 3 刚加入
	private String nickname; // 地址
	private long updateTime; // 通话秒数
	private String ticket; // 回拨呼叫 id

	public String getPhone()
	{
		return phone;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public String getToken()
	{
		return token;
	}

	public void setToken(String token)
	{
		this.token = token;
	}

	public int getLevel()
	{
		return level;
	}

	public void setLevel(int level)
	{
		this.level = level;
	}

	public String getAvatarUrl()
	{
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl)
	{
		this.avatarUrl = avatarUrl;
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public long getLastLoginTime()
	{
		return lastLoginTime;
	}

	public void setLastLoginTime(long lastLoginTime)
	{
		this.lastLoginTime = lastLoginTime;
	}

	public String getRemark()
	{
		return remark;
	}

	public void setRemark(String remark)
	{
		this.remark = remark;
	}

	public long getUserId()
	{
		return userId;
	}

	public void setUserId(long userId)
	{
		this.userId = userId;
	}

	public int getScore()
	{
		return score;
	}

	public void setScore(int score)
	{
		this.score = score;
	}

	public String getNickname()
	{
		return nickname;
	}

	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	public long getUpdateTime()
	{
		return updateTime;
	}

	public void setUpdateTime(long updateTime)
	{
		this.updateTime = updateTime;
	}

	public String getTicket()
	{
		return ticket;
	}

	public void setTicket(String ticket)
	{
		this.ticket = ticket;
	}
}
