package jzt.max.net.model;

public final class RecordSlots
{
	public String subtitle;
	public int count;
	public String summary;
	public int id;
	public int flags;
	public int level;
	public int rank;
	public String tagText;
	public String title;
}
