/*
 * Queries the contacts provider once, in the constructor, through the application's
 * ContentResolver. load builds the phone contacts from phone data rows and the email contacts from
 * email rows. Rows arrive sorted by display name and are grouped by contact id, so each contact
 * appears once with all its numbers or addresses.
 */
package com.garneno.app.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.garneno.app.bean.ContactInfo;
import com.garneno.app.bean.EmailEntry;
import com.garneno.app.bean.PhoneEntry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jzt.max.MaxApplication;

/**
 * Contacts-provider loader of the old contact and group-call screens: the phone's contacts with
 * numbers and those with e-mails, each as a bean.ContactInfo sorted by name.
 */
public class ContactDataHelper {
	private ArrayList phoneContacts;
	private ArrayList emailContacts;

	public ContactDataHelper() {
		ContentResolver resolver = MaxApplication.getInstance().getContentResolver();
		phoneContacts = load(resolver, Phone.CONTENT_URI, Phone.NUMBER, Phone.TYPE, true);
		emailContacts = load(resolver, Email.CONTENT_URI, Email.ADDRESS, Email.TYPE, false);
	}

	private static ArrayList load(ContentResolver resolver, Uri uri, String value, String type, boolean phone) {
		// LinkedHashMap keeps first-seen order, which preserves the name sort. A contact with id
		// "7" and two number rows gives one ContactInfo holding two PhoneEntry objects.
		Map<String, ContactInfo> byId = new LinkedHashMap<String, ContactInfo>();
		Cursor c = resolver.query(uri, new String[] { Phone.CONTACT_ID, Phone.DISPLAY_NAME, value, type }, null, null,
				Phone.DISPLAY_NAME);
		// A null cursor gives an empty list.
		if (c != null) {
			while (c.moveToNext()) {
				ContactInfo info = byId.get(c.getString(0));
				if (info == null) {
					info = new ContactInfo();
					info.setId(c.getString(0));
					info.setName(c.getString(1));
					byId.put(c.getString(0), info);
				}
				if (phone)
					info.getPhones().add(new PhoneEntry(c.getString(2), c.getString(3)));
				else
					info.getEmails().add(new EmailEntry(c.getString(2), c.getString(3)));
			}
			c.close();
		}
		return new ArrayList(byId.values());
	}

	public ArrayList getPhoneContacts() {
		return phoneContacts;
	}

	public ArrayList getEmailContacts() {
		return emailContacts;
	}

	/** The contacts a group call can pick from: those with a number. */
	public List getContacts() {
		// Returns the same list object as getPhoneContacts, not a copy.
		return phoneContacts;
	}
}
