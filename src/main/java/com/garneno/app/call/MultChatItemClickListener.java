/*
 * Toggles a contact in HBMultChatApp's picked set, keyed by name, then refreshes contactAdapter so
 * the rows redraw. Clicks while listEnabled is false, or on rows that are not a ContactInfo,
 * change nothing.
 */
package com.garneno.app.call;

import android.view.View;
import android.widget.AdapterView;

import com.garneno.app.bean.ContactInfo;

/**
 * Contact row of HBMultChatApp: picks the contact for the group call, or drops it when picked.
 * (ContactItemClickListener is the one of MaxContactDetail.)
 */
final class MultChatItemClickListener implements AdapterView.OnItemClickListener {
	private HBMultChatApp app;

	MultChatItemClickListener(HBMultChatApp app) {
		this.app = app;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object o = parent.getItemAtPosition(position);
		if (!app.listEnabled || !(o instanceof ContactInfo))
			return; // the search header, or a search that shows no rows
		ContactInfo contact = (ContactInfo) o;
		// A true result from remove() means the name was already picked, so one call both tests
		// and unpicks. It decides between removeSelected and addSelected.
		if (app.selectedNames.remove(contact.getName())) {
			HBMultChatApp.removeSelected(app, contact);
		} else {
			app.selectedNames.add(contact.getName());
			HBMultChatApp.addSelected(app, contact);
		}
		app.contactAdapter.notifyDataSetChanged();
	}
}
