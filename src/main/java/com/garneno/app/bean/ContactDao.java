/*
 * Turns the provider's Data rows of one contact into a ContactInfo. setContentResolver must be
 * called before getContact, which queries every Data row with the given contact id and sorts each
 * row by its MIME type into the matching list of entries. Every column read goes through text, so
 * a missing value becomes an empty string rather than null.
 */
package com.garneno.app.bean;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;

/**
 * Reads one full contact (name, phones, notes, addresses, organisations, IM, e-mails) from the
 * phone's contacts provider.
 */
public class ContactDao {
	private ContentResolver resolver;

	public void setContentResolver(ContentResolver resolver) {
		this.resolver = resolver;
	}

	/**
	 * getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks the column; a
	 * null value becomes "", so entry fields read on this path are never null.
	 */
	private static String text(Cursor c, String column) {
		String s = c.getString(c.getColumnIndexOrThrow(column));
		return s == null ? "" : s;
	}

	/** null when the contact has no data rows. */
	public ContactInfo getContact(String id) {
		// Selecting by CONTACT_ID returns every data row of the contact; with a null sort order
		// the rows come in the provider's default order.
		Cursor c = resolver.query(Data.CONTENT_URI, null, Data.CONTACT_ID + "=?", new String[] { id }, null);
		// A null cursor is reported the same way as a contact with no rows.
		if (c == null)
			return null;
		ContactInfo info = null;
		try {
			while (c.moveToNext()) {
				// The record is created on the first row only, so an id without rows leaves info
				// null; the id is stored exactly as given.
				if (info == null) {
					info = new ContactInfo();
					info.setId(id);
				}
				// Rows of any other MIME type fall through every branch and are ignored; when
				// several name rows exist, the last one read wins.
				String mime = text(c, Data.MIMETYPE);
				if (StructuredName.CONTENT_ITEM_TYPE.equals(mime))
					info.setName(text(c, StructuredName.DISPLAY_NAME));
				else if (Phone.CONTENT_ITEM_TYPE.equals(mime))
					info.getPhones().add(new PhoneEntry(text(c, Phone.NUMBER), text(c, Phone.TYPE)));
				else if (Note.CONTENT_ITEM_TYPE.equals(mime))
					info.getNotes().add(new NoteEntry(text(c, Note.NOTE)));
				else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(mime))
					info.getAddresses().add(new PostalAddressEntry(text(c, StructuredPostal.FORMATTED_ADDRESS), text(c, StructuredPostal.STREET),
							text(c, StructuredPostal.CITY), text(c, StructuredPostal.REGION), text(c, StructuredPostal.POSTCODE),
							text(c, StructuredPostal.COUNTRY), text(c, StructuredPostal.TYPE)));
				else if (Organization.CONTENT_ITEM_TYPE.equals(mime))
					info.getCompanies().add(new CompanyEntry(text(c, Organization.COMPANY), text(c, Organization.TITLE)));
				else if (Im.CONTENT_ITEM_TYPE.equals(mime))
					info.getMethods().add(new MethodEntry(text(c, Im.DATA), text(c, Im.PROTOCOL)));
				else if (Email.CONTENT_ITEM_TYPE.equals(mime))
					info.getEmails().add(new EmailEntry(text(c, Email.ADDRESS), text(c, Email.TYPE)));
			}
		} finally {
			// Closing in finally releases the cursor even when a column lookup throws.
			c.close();
		}
		return info;
	}
}
