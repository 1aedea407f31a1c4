/*
 * Display item with code, title, subtitle, content and a type tag. type has no setter; subclasses
 * fix it in their constructors (SimpleItem 1, DetailItem 2, ListItem 3).
 */
package jzt.max.net.model;

public class BaseItem
{
	private int code;
	private String content;
	private String subtitle;
	private String title;
	protected int type;

	public final String getContent()
	{
		return this.content;
	}

	public final void setCode(int code)
	{
		this.code = code;
	}

	public final void setContent(String content)
	{
		this.content = content;
	}

	public final int getCode()
	{
		return this.code;
	}

	public final void setTitle(String title)
	{
		this.title = title;
	}

	public final int getType()
	{
		return this.type;
	}

	public final void setSubtitle(String subtitle)
	{
		this.subtitle = subtitle;
	}

	public final String getTitle()
	{
		return this.title;
	}

	public final String getSubtitle()
	{
		return this.subtitle;
	}
}
