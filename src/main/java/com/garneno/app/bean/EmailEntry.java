/*
 * Stores an e-mail address and its provider type as a string, an id taken from a class-wide
 * counter and a flag the editor sets; only the address can change after construction.
 */
package com.garneno.app.bean;

import java.io.Serializable;

/**
 * One e-mail address of a ContactInfo; its id ties it to its editor row, flag "3" marks one added in the editor.
 */
public class EmailEntry implements Serializable {
	/**
	 * Each new EmailEntry takes the next value, so the first gets 1; this sequence is separate
	 * from those of the other entry classes.
	 */
	private static int nextId = 1;
	private int id;
	private String flag = "";
	private String address;
	private String type;

	public EmailEntry(String address, String type) { this.id = nextId++; this.address = address; this.type = type; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getType() { return type; }

	public int getId() { return id; }
	public void setFlag(String flag) { this.flag = flag; }
}
