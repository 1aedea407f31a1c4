/*
 * BaseItem whose constructor fixes its type tag to 1.
 */
package jzt.max.net.model;

public final class SimpleItem extends BaseItem
{
	public SimpleItem()
	{
		this.type = 1;
	}
}
