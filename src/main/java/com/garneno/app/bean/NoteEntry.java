package com.garneno.app.bean;

import java.io.Serializable;

/**
 * One note of a ContactInfo; flag ("add"/"update"/"delete") tells the save task what to do with it.
 */
public class NoteEntry implements Serializable {
	private static int nextId = 1;
	private int id;
	private String flag = "";
	private String note;

	public NoteEntry(String note) { this.id = nextId++; this.note = note; }
	public String getNote() { return note; }
	public void setNote(String note) { this.note = note; }

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getFlag() { return flag; }
	public void setFlag(String flag) { this.flag = flag; }
}
