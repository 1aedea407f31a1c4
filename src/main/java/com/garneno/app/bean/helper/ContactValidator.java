/*
 * Compares two ContactInfo records to tell whether a save kept the edited name, phone numbers and
 * e-mail addresses; the other lists are not compared.
 */
package com.garneno.app.bean.helper;

import com.garneno.app.bean.ContactInfo;
import com.garneno.app.bean.EmailEntry;
import com.garneno.app.bean.PhoneEntry;

/**
 * Checks a saved contact against the edited one.
 */
public class ContactValidator {

	/** true when both have the same name, phone numbers and e-mail addresses, in order. */
	public static boolean compare(ContactInfo edited, ContactInfo saved) {
		// A null record, a different name or a different list size ends the check early, so the
		// loops below can index both lists with the same i.
		if (edited == null || saved == null || !edited.getName().equals(saved.getName())
				|| edited.getPhones().size() != saved.getPhones().size() || edited.getEmails().size() != saved.getEmails().size())
			return false;
		// Order matters: phones "1","2" against "2","1" give false even though they hold the same
		// numbers.
		for (int i = 0; i < edited.getPhones().size(); i++)
			if (!((PhoneEntry) edited.getPhones().get(i)).getNumber().equals(((PhoneEntry) saved.getPhones().get(i)).getNumber()))
				return false;
		for (int i = 0; i < edited.getEmails().size(); i++)
			if (!((EmailEntry) edited.getEmails().get(i)).getAddress().equals(((EmailEntry) saved.getEmails().get(i)).getAddress()))
				return false;
		return true;
	}
}
