/*
 * Saves a ContactInfo in a single applyBatch. save looks for the first raw contact of the given
 * id. Without one it inserts a new raw contact with no account; otherwise it deletes all of that
 * raw contact's data rows. Either way it then inserts a name row and one row per phone, note,
 * address, company, IM method and e-mail. Finally it maps the raw contact to its contact id and
 * returns that.
 */
package com.garneno.app.util;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.garneno.app.bean.MethodEntry;
import com.garneno.app.bean.PostalAddressEntry;
import com.garneno.app.bean.CompanyEntry;
import com.garneno.app.bean.ContactInfo;
import com.garneno.app.bean.EmailEntry;
import com.garneno.app.bean.NoteEntry;
import com.garneno.app.bean.PhoneEntry;

import java.util.ArrayList;

/**
 * Writes a full contact of the old editor to the phone's contacts provider: an existing contact
 * (non-empty id) gets its data rows replaced by the edited ones, a new one gets a raw contact.
 */
public class ContactSaveTask {
	private Context context;
	private ContactInfo contact;

	public ContactSaveTask(Context context, ContactInfo contact) {
		this.context = context;
		this.contact = contact;
	}

	/**
	 * Builds a data-row insert for one mimetype. A negative rawId means the raw contact is created
	 * in this same batch. In that case its id comes by back-reference from the result of operation
	 * 0, the raw contact insert.
	 */
	private static ContentProviderOperation.Builder row(long rawId, String mime) {
		ContentProviderOperation.Builder b = ContentProviderOperation.newInsert(Data.CONTENT_URI);
		if (rawId < 0)
			b.withValueBackReference(Data.RAW_CONTACT_ID, 0);
		else
			b.withValue(Data.RAW_CONTACT_ID, rawId);
		return b.withValue(Data.MIMETYPE, mime);
	}

	/**
	 * Turns the beans' type strings into ints; null or non-numeric text gives 0.
	 */
	private static int type(String s) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return 0;
		}
	}

	/** The contact's id, or 0 when it could not be saved. */
	public int save() {
		try {
			ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
			long rawId = -1;
			String id = contact.getId();
			// A null or empty id means a new contact.
			if (id != null && !id.equals("")) {
				Cursor c = context.getContentResolver().query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID },
						RawContacts.CONTACT_ID + "=?", new String[] { id }, null);
				if (c != null) {
					// Only the first raw contact is used. With no row, rawId stays -1 and the
					// contact is saved as new.
					if (c.moveToFirst())
						rawId = c.getLong(0);
					c.close();
				}
			}
			if (rawId < 0) {
				// This must stay operation 0, since every back-referenced row points at index 0.
				ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI).withValue(RawContacts.ACCOUNT_TYPE, null)
						.withValue(RawContacts.ACCOUNT_NAME, null).build());
			} else {
				// This is replacement, not merge: data rows absent from the bean do not survive
				// the save.
				ops.add(ContentProviderOperation.newDelete(Data.CONTENT_URI).withSelection(Data.RAW_CONTACT_ID + "=?",
						new String[] { String.valueOf(rawId) }).build());
			}
			ops.add(row(rawId, StructuredName.CONTENT_ITEM_TYPE).withValue(StructuredName.DISPLAY_NAME, contact.getName()).build());
			for (Object o : contact.getPhones())
				ops.add(row(rawId, Phone.CONTENT_ITEM_TYPE).withValue(Phone.NUMBER, ((PhoneEntry) o).getNumber())
						.withValue(Phone.TYPE, type(((PhoneEntry) o).getType())).build());
			for (Object o : contact.getNotes())
				ops.add(row(rawId, Note.CONTENT_ITEM_TYPE).withValue(Note.NOTE, ((NoteEntry) o).getNote()).build());
			for (Object o : contact.getAddresses())
				ops.add(row(rawId, StructuredPostal.CONTENT_ITEM_TYPE).withValue(StructuredPostal.FORMATTED_ADDRESS, ((PostalAddressEntry) o).getAddress())
						.withValue(StructuredPostal.TYPE, type(((PostalAddressEntry) o).getType())).build());
			for (Object o : contact.getCompanies())
				ops.add(row(rawId, Organization.CONTENT_ITEM_TYPE).withValue(Organization.COMPANY, ((CompanyEntry) o).getCompany())
						.withValue(Organization.TITLE, ((CompanyEntry) o).getTitle()).build());
			for (Object o : contact.getMethods())
				ops.add(row(rawId, Im.CONTENT_ITEM_TYPE).withValue(Im.DATA, ((MethodEntry) o).getValue())
						.withValue(Im.PROTOCOL, type(((MethodEntry) o).getType())).build());
			for (Object o : contact.getEmails())
				ops.add(row(rawId, Email.CONTENT_ITEM_TYPE).withValue(Email.ADDRESS, ((EmailEntry) o).getAddress())
						.withValue(Email.TYPE, type(((EmailEntry) o).getType())).build());
			// On failure applyBatch throws, which ends in the catch and returns 0.
			ContentProviderResult[] results = context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
			// The new raw contact's id is the last path segment of the first result's URI.
			if (rawId < 0)
				rawId = ContentUris.parseId(results[0].uri);
			// Raw contact ids and contact ids differ, so the contact id is read from the raw
			// contact row.
			Cursor c = context.getContentResolver().query(RawContacts.CONTENT_URI, new String[] { RawContacts.CONTACT_ID },
					RawContacts._ID + "=?", new String[] { String.valueOf(rawId) }, null);
			int contactId = 0;
			if (c != null) {
				if (c.moveToFirst())
					contactId = c.getInt(0);
				c.close();
			}
			return contactId;
		} catch (Exception e) {
			// Any exception, whether from a query or the batch, returns 0, the same value as a
			// contact row that was not found.
			e.printStackTrace();
			return 0;
		}
	}
}
