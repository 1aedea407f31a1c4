/*
 * Lookups over two contact lists: the application-wide MaxApplication contacts, matched by the
 * link field, and ContactManager's list, matched by the first entry of children. Each search
 * returns the first match. It returns null when nothing matches or when the list is null or empty.
 */
package com.garneno.app.tools;

import android.content.Context;

import java.util.ArrayList;

import jzt.max.MaxApplication;

public final class ItemFinder {
	/**
	 * id must not be null, since equals is called on it.
	 */
	public static ItemData findItemById(String id) {
		ArrayList<ItemData> contacts = MaxApplication.getInstance().contacts;

		if (contacts != null && contacts.size() != 0) {
			for (ItemData item : contacts) {
				if (id.equals(item.link)) {
					return item;
				}
			}
		}

		return null;
	}


	/**
	 * Items with no children are skipped; alias must not be null.
	 */
	public static String findNameByAlias(String alias, Context context) {
		ArrayList<ItemData> contacts = ContactManager.getInstance(context).getContacts();

		if (contacts != null && contacts.size() != 0) {
			for (ItemData item : contacts) {
				if (item.children.size() > 0 && alias.equals(item.children.get(0))) {
					return item.summary;
				}
			}
		}

		return null;
	}

	public static ItemData findItemByCode(String code, Context context) {
		ItemData item = null;

		// A null or empty code gives null. An 8-character code such as "12345678" is matched
		// against link, and a code of any other length, such as "abc", is looked up as an alias.
		if (code != null && !"".equals(code)) {
			if (code.length() == 8) {
				ArrayList<ItemData> contacts = MaxApplication.getInstance().contacts;
				if (contacts != null && contacts.size() != 0) {
					for (ItemData contact : contacts) {
						if (code.equals(contact.link)) {
							item = contact;
							break;
						}
					}
				}
			} else {
				item = findItemByAlias(code, context);
				if (item != null) {
					return item;
				}
			}
		}

		return item;
	}

	public static String findNameById(String id) {
		String result = null;
		// Unlike findItemById, a null or empty id returns null instead of failing.
		if (id != null && !"".equals(id)) {
			ArrayList<ItemData> contacts = MaxApplication.getInstance().contacts;
			if (contacts != null && contacts.size() != 0) {
				for (ItemData item : contacts) {
					if (id.equals(item.link)) {
						result = item.summary;
						break;
					}
				}
			}
		}
		return result;
	}

	public static ItemData findItemByAlias(String alias, Context context) {
		ArrayList<ItemData> contacts = ContactManager.getInstance(context).getContacts();

		if (contacts != null && contacts.size() != 0) {
			for (ItemData item : contacts) {
				if (item.children.size() > 0 && alias.equals(item.children.get(0))) {
					return item;
				}
			}
		}

		return null;
	}
}
