/*
 * Plain holder of a chosen member's id, name and phone, filled through setters; the phone is what
 * CallButtonListener joins into the dial string.
 */
package com.garneno.app.bean;

/**
 * One picked member of a group call (HBMultChatApp).
 */
public class SelectedContact {
	private String id;
	private String name;
	private String phone;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }
}
