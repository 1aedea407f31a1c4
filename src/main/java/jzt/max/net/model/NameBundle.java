package jzt.max.net.model;

import java.io.Serializable;

public final class NameBundle implements Serializable
{
	private String first = "";
	private String second = "";
	private String third = "";

	public final String getFirst()
	{
		return this.first;
	}

	public final void setFirst(String name)
	{
		this.first = name;
	}

	public final String getSecond()
	{
		return this.second;
	}

	public final void setSecond(String nickname)
	{
		this.second = nickname;
	}

	public final String getThird()
	{
		return this.third;
	}

	public final void setThird(String organization)
	{
		this.third = organization;
	}
}
