/*
 * Item click listener for the member dialog of a group call. It removes the tapped member from
 * every selection structure of HBMultChatApp and redraws both lists.
 */
package com.garneno.app.call;

import android.view.View;
import android.widget.AdapterView;

import com.garneno.app.bean.ContactInfo;
import com.garneno.app.bean.SelectedContact;

/**
 * Member row of HBMultChatApp's call dialog: drops that member from the group call.
 */
final class DialogItemClickListener implements AdapterView.OnItemClickListener {
	private HBMultChatApp app;

	DialogItemClickListener(HBMultChatApp app) {
		this.app = app;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SelectedContact member = (SelectedContact) app.selectedContacts.get(position);
		// Only the id is copied onto the new ContactInfo, so removeSelected gets nothing but the
		// member's id.
		ContactInfo contact = new ContactInfo();
		contact.setId(member.getId());
		// selectedNames is updated by name, apart from the id-based removal below.
		app.selectedNames.remove(member.getName());
		HBMultChatApp.removeSelected(app, contact);
		// Both adapters are refreshed, because the main contact list and the dialog both show who
		// is selected.
		app.contactAdapter.notifyDataSetChanged();
		app.callDialogAdapter.notifyDataSetChanged();
	}
}
