/*
 * Stores one postal address as read from StructuredPostal: the formatted address, its parts and
 * the type code as a string. Among the text fields only the formatted address has a getter and a
 * setter. Each object gets an id from a class-wide counter and a flag the editor sets.
 */
package com.garneno.app.bean;

import java.io.Serializable;

/**
 * One postal address of a ContactInfo; its id ties it to its editor row, flag "3" marks one added in the editor.
 */
public class PostalAddressEntry implements Serializable {
	private static int nextId = 1;
	private int id;
	private String flag = "";
	private String type, street, city, region, postcode, country, address;

	/**
	 * Argument order differs from field order: address comes first and type last, matching
	 * ContactDao's call.
	 */
	public PostalAddressEntry(String address, String street, String city, String region, String postcode, String country, String type) {
		this.id = nextId++; this.type = type; this.street = street; this.city = city; this.region = region;
		this.postcode = postcode; this.country = country; this.address = address;
	}
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getType() { return type; }

	public int getId() { return id; }
	public void setFlag(String flag) { this.flag = flag; }
}
