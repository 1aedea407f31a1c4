/*
 * Stores an IM handle (value) and its protocol code as a string, as ContactDao reads Im.DATA and
 * Im.PROTOCOL, plus a counter-drawn id and an editor flag.
 */
package com.garneno.app.bean;

import java.io.Serializable;

/**
 * One contact method (IM account: label and value) of a ContactInfo; its id ties it to its editor row, flag "3" marks one added in the editor.
 */
public class MethodEntry implements Serializable {
	/**
	 * Counts MethodEntry objects only; ids start at 1 and rise by one per construction.
	 */
	private static int nextId = 1;
	private int id;
	private String flag = "";
	private String value;
	private String type;

	public MethodEntry(String value, String type) { this.id = nextId++; this.value = value; this.type = type; }
	public String getValue() { return value; }
	public void setValue(String value) { this.value = value; }
	public String getType() { return type; }

	public int getId() { return id; }
	public void setFlag(String flag) { this.flag = flag; }
}
