/*
 * Runnable that runs twice by design. The first run, on a worker thread, merges friend data and
 * then posts the same object to the UI thread. There the merged flag sends run straight to the
 * adapter refresh.
 */
package com.garneno.app.call;

import com.garneno.app.tools.ItemData;

import java.util.ArrayList;
import java.util.List;

import jzt.max.MaxApplication;

/**
 * Started by ContactDataHandler once the local list is loaded (205). On its worker thread it copies
 * the VoIP account (link) and the selected flag of each registered friend in
 * MaxApplication.contacts onto the contact with the same first number, then runs again on the UI
 * thread to refresh the list. Nothing happens while there are no friends.
 */
final class FriendContactMergeTask implements Runnable {
	private MaxContactApp app;
	/**
	 * Once set, this flag is never cleared, so every later run of this object only refreshes the
	 * list.
	 */
	private boolean merged;

	FriendContactMergeTask(MaxContactApp app) {
		this.app = app;
	}

	@Override
	public final void run() {
		if (merged) {
			app.contactsAdapter.notifyDataSetChanged();
			return;
		}
		List friends = MaxApplication.getInstance().contacts;
		// Returning early here also skips the UI refresh.
		if (friends == null || friends.size() == 0 || app.contacts == null) {
			return;
		}
		// The loop walks a copy of the list, but the ItemData objects are shared, so the changes
		// below land on app.contacts' own entries.
		List contacts = new ArrayList(app.contacts);
		for (Object obj : contacts) {
			ItemData contact = (ItemData) obj;
			if (contact == null || contact.children.size() == 0) {
				continue;
			}
			for (Object f : friends) {
				ItemData friend = (ItemData) f;
				// Only first numbers are compared. Contacts without numbers are skipped, and the
				// first matching friend wins.
				if (friend != null && friend.children.size() > 0
						&& contact.children.get(0).equals(friend.children.get(0))) {
					contact.link = friend.link;
					contact.selected = friend.selected;
					break;
				}
			}
		}
		merged = true;
		app.runOnUiThread(this);
	}
}
