package com.garneno.app.bean;

import java.io.Serializable;

/**
 * One phone number of a ContactInfo; flag ("add"/"update"/"delete") tells the save task what to do with it.
 */
public class PhoneEntry implements Serializable {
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
	public void setId(int id) { this.id = id; }
	public String getFlag() { return flag; }
	public void setFlag(String flag) { this.flag = flag; }
}
