/*
 * Bean for one grid cell: label, description, hint, badge count, a Drawable icon and an icon URL.
 * icon and iconUrl are stored independently; neither is derived from the other. badge defaults to
 * 0, and the strings default to null.
 */
package jzt.max.net.model;

import android.graphics.drawable.Drawable;

public final class GridItem
{
	private int badge;
	private Drawable icon;
	private String iconUrl;
	private String description;
	private String label;

	public final String getIconUrl()
	{
		return this.iconUrl;
	}

	public final void setBadge(int badge)
	{
		this.badge = badge;
	}

	public final void setIcon(Drawable icon)
	{
		this.icon = icon;
	}

	public final void setIconUrl(String iconUrl)
	{
		this.iconUrl = iconUrl;
	}

	public final String getDescription()
	{
		return this.description;
	}

	public final void setDescription(String description)
	{
		this.description = description;
	}

	public final String getHint()
	{
		return this.hint;
	}

	public final void setHint(String hint)
	{
		this.hint = hint;
	}

	/**
	 * Declared after its accessors; Java allows this and it does not change behaviour.
	 */
	private String hint;

	public final String getLabel()
	{
		return this.label;
	}

	public final void setLabel(String label)
	{
		this.label = label;
	}

	public final int getBadge()
	{
		return this.badge;
	}
}
