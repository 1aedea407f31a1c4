/*
 * Reacts to the dialog that the long-click delete shows: what 100 confirms and 102 cancels, and
 * both dismiss the dialog first. A confirmed delete starts ContactDeleteThread, clears the name on
 * the call-log entries for the contact's first number, and drops the contact from the adapter list
 * and the starred list. It then sends 108 to the owner's handler and refreshes the list.
 * contactToDelete must be set before 100 arrives.
 */
package com.garneno.app.calllog;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.garneno.app.tools.ContactManager;
import com.garneno.app.tools.ItemData;

import jzt.max.data.CallRecordHelper;

final class DeleteResultHandler extends Handler {
	private ContactListAdapter owner;

	DeleteResultHandler(ContactListAdapter contactListAdapter) {
		this.owner = contactListAdapter;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 100:
			if ((this.owner.progressDialog != null)
					&& (this.owner.progressDialog.isShowing()))
				try {
					this.owner.progressDialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			new ContactDeleteThread(this.owner, this.owner.context, this.owner.contactToDelete)
					.start();

        // contactToDelete is the contact stored on long click. Its first child is the number whose
        // call log name and record name are cleared.
        CallRecordHelper.updateCallLogName(this.owner.context, (String) this.owner.contactToDelete.children.get(0), "");
	    CallRecordHelper.updateRecordName((String) this.owner.contactToDelete.children.get(0), "");

			this.owner.contacts.remove(this.owner.contactToDelete);

			ItemData starred = ContactManager.getInstance(this.owner.context)
					.findStarredByPhone(
							(String) this.owner.contactToDelete.children.get(0));
			if (starred != null) {
				ContactManager.getInstance(this.owner.context)
						.getStarredContacts().remove(starred);
			}

			this.owner.handler.sendEmptyMessage(108);
			this.owner.notifyDataSetChanged();
			return;
		case 102:
			if ((this.owner.progressDialog != null)
					&& (this.owner.progressDialog.isShowing()))
				try {
					this.owner.progressDialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			break;
		}
	}
}
