/*
 * BaseItem of type 3 whose entries list starts empty rather than null.
 */
package jzt.max.net.model;

import java.util.ArrayList;
import java.util.List;

public final class ListItem extends BaseItem
{
	public List entries;
	public String title;

	public ListItem()
	{
		this.type = 3;
		this.entries = new ArrayList();
	}
}
