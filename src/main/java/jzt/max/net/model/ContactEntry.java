/*
 * Contact record with public fields; registry is one static list created at class load and shared
 * by every caller.
 */
package jzt.max.net.model;

import java.util.ArrayList;

public final class ContactEntry
{
	public static ArrayList registry;
	public String cid;
	public String name;
	public String phone;
	public String qq;
	public String remark;

	static
	{
		registry = new ArrayList();
	}
}
