/*
 * Sets STARRED to 1 on the Contacts row whose _ID equals the shown contact's id.
 */
package com.garneno.app.call;

import android.content.ContentValues;
import android.provider.ContactsContract;
import android.view.View;

/**
 * collection_layout of HBRecordDetailApp: stars the contact in the phone's address book.
 */
final class CollectionClickListener implements View.OnClickListener {
	private HBRecordDetailApp app;

	CollectionClickListener(HBRecordDetailApp app) {
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Contacts.STARRED, 1);
		// Any exception from the update is dropped, and so is an update that matches no row, so
		// nothing is reported either way.
		try {
			app.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values,
					ContactsContract.Contacts._ID + "=?", new String[] { app.contactInfo.getId() });
		} catch (Exception e) {
		}
	}
}
