/*
 * Holds the five string columns of one HBSMS row in the order SmsDao.read passes them. Fields are
 * set only in the constructor; there are getters but no setters.
 */
package com.garneno.data.model;

/**
 * One row of the HBSMS table.
 */
public final class SmsMessage {
	private String address;
	private String name;
	private String body;
	private String date;
	private String type;

	public SmsMessage(String address, String name, String body, String date, String type) {
		this.address = address;
		this.name = name;
		this.body = body;
		this.date = date;
		this.type = type;
	}

	public String getAddress() {
		return address;
	}

	public String getName() {
		return name;
	}

	public String getBody() {
		return body;
	}

	public String getDate() {
		return date;
	}

	public String getType() {
		return type;
	}
}
