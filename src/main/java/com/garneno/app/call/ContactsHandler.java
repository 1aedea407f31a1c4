/*
 * Handler that turns HBMultChatApp's search result count into the listEnabled flag.
 */
package com.garneno.app.call;

import android.os.Handler;
import android.os.Message;

/**
 * Search results of HBMultChatApp's contact list (arg1 = rows shown): the list takes picks only
 * while it shows rows.
 */
final class ContactsHandler extends Handler {
	private HBMultChatApp app;

	ContactsHandler(HBMultChatApp app) {
		this.app = app;
	}

	@Override
	public void handleMessage(Message msg) {
		// A search that shows no rows (arg1 of 0) disables picking. Any positive count enables it
		// again.
		app.listEnabled = msg.arg1 > 0;
	}
}
