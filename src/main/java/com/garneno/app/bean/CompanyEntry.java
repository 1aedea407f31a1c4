/*
 * Holds a company name and job title read from the contacts provider, plus an id drawn from a
 * class-wide counter and a flag string the editor sets.
 */
package com.garneno.app.bean;

import java.io.Serializable;

/**
 * One organisation (company and job title) of a ContactInfo; its id ties it to its editor row, flag "3" marks one added in the editor.
 */
public class CompanyEntry implements Serializable {
	/**
	 * Shared by every CompanyEntry: each constructor takes the current value and increments it, so
	 * ids run 1, 2, 3 in creation order; being static, it is not part of the serialized form.
	 */
	private static int nextId = 1;
	private int id;
	private String flag = "";
	private String company;
	private String title;

	public CompanyEntry(String company, String title) { this.id = nextId++; this.company = company; this.title = title; }
	public String getCompany() { return company; }
	public void setCompany(String company) { this.company = company; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }

	public int getId() { return id; }
	public void setFlag(String flag) { this.flag = flag; }
}
