/*
 * Background reload for HBContactApp's lists. A worker thread builds a ContactDataHelper, then
 * posts to the handler's thread. That thread refills the shared phone and e-mail lists in place
 * and sends a message with the load type.
 */
package com.garneno.app.call;

import android.content.Context;
import android.os.Handler;
import android.widget.FrameLayout;

import com.garneno.app.util.ContactDataHelper;

import java.util.ArrayList;

/**
 * Reloads HBContactApp's phone and e-mail lists from the phone's contacts in the background, then
 * tells the handler (what = the load type). (ContactLoader is the one of MaxVoipDialPanel.)
 */
final class HBContactLoader {
	private Handler handler;
	private FrameLayout container;
	private ArrayList phoneContacts;
	private ArrayList emailContacts;

	HBContactLoader(Context context, Handler handler, FrameLayout container, ArrayList phoneContacts, ArrayList emailContacts) {
		this.handler = handler;
		this.container = container;
		this.phoneContacts = phoneContacts;
		this.emailContacts = emailContacts;
	}

	/** upload: no upload of the address book exists in this version; the lists are only reloaded. */
	void load(final int type, boolean upload) {
		new Thread() {
			public void run() {
				// The helper is created off the handler's thread, and the lists are not touched
				// there.
				final ContactDataHelper loaded = new ContactDataHelper();
				handler.post(new Runnable() {
					public void run() {
						// The lists are cleared and refilled in place on the handler's thread, so
						// their owners keep the same list objects.
						phoneContacts.clear();
						phoneContacts.addAll(loaded.getPhoneContacts());
						emailContacts.clear();
						emailContacts.addAll(loaded.getEmailContacts());
						// The message is sent only after both lists are full, so its receiver
						// redraws the complete data.
						handler.sendEmptyMessage(type);
					}
				});
			}
		}.start();
	}
}
