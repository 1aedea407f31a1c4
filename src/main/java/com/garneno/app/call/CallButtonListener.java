/*
 * For callbtn, joins the picked phones and dials them through CallUtils; every click, including
 * addbtn, ends by dismissing the dialog.
 */
package com.garneno.app.call;

import android.view.View;

import com.garneno.app.R;
import com.garneno.app.bean.SelectedContact;

/**
 * Buttons of HBMultChatApp's call dialog: callbtn calls the picked numbers back (comma-separated,
 * through CallUtils); addbtn closes the dialog to pick more.
 */
final class CallButtonListener implements View.OnClickListener {
	private HBMultChatApp app;

	CallButtonListener(HBMultChatApp app) {
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.callbtn) {
			// The separator goes before every number but the first, so "111" and "222" give
			// "111,222"; with no picks the string stays "".
			String phones = "";
			for (Object o : app.selectedContacts)
				phones += (phones.length() == 0 ? "" : ",") + ((SelectedContact) o).getPhone();
			CallUtils.dialContact(app, phones);
		}
		app.callDialog.dismiss();
	}
}
