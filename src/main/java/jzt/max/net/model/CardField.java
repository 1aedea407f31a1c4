/*
 * Serializable metadata for one card input field: index, type, description, input type, length
 * bounds, remark and the ax value with its description. Most string fields start as empty strings.
 * label and axDescription start as null, and minLen and maxLen default to 0 until set.
 */
package jzt.max.net.model;

import java.io.Serializable;

public final class CardField implements Serializable
{
	private String index = "";
	private int type;
	private String description = "";
	private int inputType;
	private int minLen;
	private int maxLen;
	private String remark = "";
	private String extra = "";
	private String label;
	private String ax = "";
	/**
	 * Unlike ax, this starts null, so getAxDescription returns null until setAxDescription runs.
	 */
	private String axDescription;

	public CardField()
	{
	}

	public final String getLabel()
	{
		return this.label;
	}

	public final void setType(int type)
	{
		this.type = type;
	}

	public final void setIndex(String index)
	{
		this.index = index;
	}

	public final String getIndex()
	{
		return this.index;
	}

	public final void setInputType(int inputType)
	{
		this.inputType = inputType;
	}

	public final void setDescription(String description)
	{
		this.description = description;
	}

	public final String getDescription()
	{
		return this.description;
	}

	public final void setMinLen(int minLen)
	{
		this.minLen = minLen;
	}

	public final void setRemark(String remark)
	{
		this.remark = remark;
	}

	public final int getType()
	{
		return this.type;
	}

	public final void setMaxLen(int maxLen)
	{
		this.maxLen = maxLen;
	}

	public final void setAx(String ax)
	{
		this.ax = ax;
	}

	public final int getInputType()
	{
		return this.inputType;
	}

	public final void setAxDescription(String axDescription)
	{
		this.axDescription = axDescription;
	}

	public final int getMaxLen()
	{
		return this.maxLen;
	}

	public final String getAx()
	{
		return this.ax;
	}

	public final String getAxDescription()
	{
		return this.axDescription;
	}
}
