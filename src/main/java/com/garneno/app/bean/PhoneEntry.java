/*
 * Stores a phone number and its type code as a string, e.g. "2" read from Phone.TYPE, plus a
 * counter-drawn id and an editor flag.
 */
package com.garneno.app.bean;

import java.io.Serializable;

/**
 * One phone number of a ContactInfo; its id ties it to its editor row, flag "3" marks one added in the editor.
 */
public class PhoneEntry implements Serializable {
	/**
	 * Each new PhoneEntry takes this value and increments it, so the first three get 1, 2 and 3.
	 */
	private static int nextId = 1;
	private int id;
	private String flag = "";
	private String number;
	private String type;

	public PhoneEntry(String number, String type) { this.id = nextId++; this.number = number; this.type = type; }
	public String getNumber() { return number; }
	public void setNumber(String number) { this.number = number; }
	public String getType() { return type; }

	public int getId() { return id; }
	public void setFlag(String flag) { this.flag = flag; }
}
