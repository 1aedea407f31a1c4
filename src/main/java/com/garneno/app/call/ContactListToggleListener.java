/*
 * Click listener that shows and hides HBMultChatApp's contact list.
 */
package com.garneno.app.call;

import android.view.View;

/**
 * tongxunlu_id of HBMultChatApp: folds or unfolds the contact list.
 */
final class ContactListToggleListener implements View.OnClickListener {
	private HBMultChatApp app;

	ContactListToggleListener(HBMultChatApp app) {
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		// Only VISIBLE counts as shown. A list that is INVISIBLE or GONE becomes VISIBLE, and a
		// shown list becomes GONE, which frees its space in the layout.
		app.contactList.setVisibility(app.contactList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}
