/*
 * Wraps one note text with an id from a class-wide counter and a flag the editor sets; the note is
 * the only editable value.
 */
package com.garneno.app.bean;

import java.io.Serializable;

/**
 * One note of a ContactInfo; its id ties it to its editor row, flag "3" marks one added in the editor.
 */
public class NoteEntry implements Serializable {
	/**
	 * Ids begin at 1 and are shared with no other entry class.
	 */
	private static int nextId = 1;
	private int id;
	private String flag = "";
	private String note;

	public NoteEntry(String note) { this.id = nextId++; this.note = note; }
	public String getNote() { return note; }
	public void setNote(String note) { this.note = note; }

	public int getId() { return id; }
	public void setFlag(String flag) { this.flag = flag; }
}
