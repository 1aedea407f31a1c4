/*
 * BaseItem tagged with type 2 that carries public detail fields.
 */
package jzt.max.net.model;

public final class DetailItem extends BaseItem
{
	public int count;
	public boolean enabled;
	public int level;
	public int rank;
	public String summary;
	public String text;
	public String url;

	public DetailItem()
	{
		this.type = 2;
	}
}
