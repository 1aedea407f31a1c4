/*
 * Filters the contact list behind AddressBookAdapter. Filter runs performFiltering on a worker
 * thread and publishResults on the UI thread. performFiltering builds a result list from a
 * one-time snapshot. publishResults then swaps that list into the activity's contacts, stores the
 * query text and redraws the adapter.
 */
package com.garneno.app.call;

import android.widget.Filter;

import com.garneno.app.tools.ItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters the address book by the text typed in the search box. The full list is copied on the
 * first query, so later queries search that copy and ContactManager's list is never changed.
 */
final class ContactFilter extends Filter {
	/**
	 * The snapshot is needed because publishResults replaces app.contacts with the filtered list.
	 * Without it, typing "ab" and then deleting back to "a" would search only the "ab" matches.
	 */
	private ArrayList originalItems = null;
	private AddressBookAdapter owner;

	ContactFilter(AddressBookAdapter owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected final FilterResults performFiltering(CharSequence constraint) {
		FilterResults filterResults = new FilterResults();
		if (this.originalItems == null) {
			// The snapshot is taken on the first query, on the worker thread. It copies element
			// references, so later edits to contact objects still show, but added or removed
			// contacts do not.
			this.originalItems = new ArrayList(this.owner.app.contacts);
		}
		if (constraint == null || constraint.length() == 0) {
			// Clearing the query returns a fresh copy of the whole snapshot. That copy becomes
			// app.contacts, so the snapshot itself is never exposed.
			filterResults.values = new ArrayList(this.originalItems);
			filterResults.count = this.originalItems.size();
		} else {
			// Name and pinyin are lowercased on both sides, so "AB" matches "ab". Numbers are
			// compared as they stand.
			String text = constraint.toString().toLowerCase();
			ArrayList filterResultsData = new ArrayList(this.originalItems.size());
			// A contact matches if its name, its pinyin (extra) or any of its numbers contains the
			// text; each contact is added at most once.
			for (Object obj : this.originalItems) {
				ItemData contact = (ItemData) obj;
				if (contact == null)
					continue;
				if (contact.summary != null && contact.summary.toLowerCase().contains(text)) {
					filterResultsData.add(contact);
				} else if (contact.extra != null && contact.extra.toLowerCase().contains(text)) {
					filterResultsData.add(contact);
				} else {
					for (String code : (List<String>) contact.children) {
						if (code.contains(text)) {
							filterResultsData.add(contact);
							break;
						}
					}
				}
			}
			filterResults.values = filterResultsData;
			filterResults.count = filterResultsData.size();
		}
		return filterResults;
	}

	@Override
	protected final void publishResults(CharSequence constraint, FilterResults results) {
		// Runs on the UI thread.
		if (results.values != null) {
			// A null result leaves the current list in place. Otherwise the list is replaced, not
			// merged.
			this.owner.app.contacts = (ArrayList) results.values;
		}
		// A cleared query stores null here rather than an empty string.
		this.owner.app.keyword = constraint == null ? null : constraint.toString();
		this.owner.notifyDataSetChanged();
	}
}
