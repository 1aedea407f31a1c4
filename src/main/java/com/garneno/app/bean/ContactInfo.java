/*
 * Serializable holder of one contact: id and name strings plus one raw list for each kind of
 * detail. Each list starts empty, so callers can append without null checks. Getters return the
 * live lists, which is how ContactDao fills them, and setters replace a whole list.
 */
package com.garneno.app.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Full contact record of the old contact screens: phones, notes, postal addresses, organisations,
 * contact methods (IM) and e-mails.
 */
public class ContactInfo implements Serializable {
	/**
	 * Defaults to "" so string comparisons on id or name work on a new object.
	 */
	private String id = "";
	private String name = "";
	/**
	 * There is no setter, so within this class state stays "".
	 */
	private String state = "";
	private ArrayList phones = new ArrayList();
	private ArrayList notes = new ArrayList();
	private ArrayList addresses = new ArrayList();
	private ArrayList companies = new ArrayList();
	private ArrayList methods = new ArrayList();
	private ArrayList emails = new ArrayList();
	/**
	 * Declared as List and without a setter; callers reach it only through getItems.
	 */
	private List items = new ArrayList();

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getState() { return state; }
	public List getItems() { return items; }
	public ArrayList getPhones() { return phones; }
	public void setPhones(ArrayList phones) { this.phones = phones; }
	public ArrayList getNotes() { return notes; }
	public void setNotes(ArrayList notes) { this.notes = notes; }
	public ArrayList getAddresses() { return addresses; }
	public void setAddresses(ArrayList addresses) { this.addresses = addresses; }
	public ArrayList getCompanies() { return companies; }
	public void setCompanies(ArrayList companies) { this.companies = companies; }
	public ArrayList getMethods() { return methods; }
	public void setMethods(ArrayList methods) { this.methods = methods; }
	public ArrayList getEmails() { return emails; }
	public void setEmails(ArrayList emails) { this.emails = emails; }
}
