/*
 * A plain mutable pair with public fields. The no-argument constructor leaves position at 0 and
 * name null until the code that builds it fills them.
 */
package com.garneno.app.call;

/**
 * One letter-index hit: the first character of a contact name and the list row where it first
 * appears. Built by ContactListAdapter.getLetterIndex and AddressBookAdapter.searchSections.
 */
public final class SearchHit {
	public int position;
	public String name;

	public SearchHit() {
	}
}
