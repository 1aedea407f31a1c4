/*
 * Click listener for the dialer's action keys. It dispatches on the view id and reads and writes
 * HBCallApp's phoneNumber and phoneNumberView directly.
 */
package com.garneno.app.call;

import android.os.Bundle;
import android.view.View;

import com.garneno.app.R;
import com.garneno.app.main.HBMainScreen;
import com.garneno.app.tools.ActivityNavigator;

/**
 * Action keys of HBCallApp: call dials the typed number, del removes the last digit, the
 * address-list key opens the contacts.
 */
final class DialActionClickListener implements View.OnClickListener {
	private HBCallApp app;

	DialActionClickListener(HBCallApp app) {
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.call:
			// The number is passed as typed and may be empty.
			CallUtils.dialContact(app, app.phoneNumber);
			break;
		case R.id.addresslist:
			// to the contacts, as the old bar's returnToContacts goes
			Bundle bundle = new Bundle();
			bundle.putString("key", "contact");
			// The bundle's "key" value tells HBMainScreen which section to open.
			ActivityNavigator.switchActivity(app, HBMainScreen.class, bundle);
			// The dialer is finished after the switch, so Back does not return to it.
			app.finish();
			break;
		case R.id.del:
			if (app.phoneNumber.length() > 0) {
				// For example, "12345" becomes "1234". The view is updated with the shorter
				// number.
				app.phoneNumber = app.phoneNumber.substring(0, app.phoneNumber.length() - 1);
				app.phoneNumberView.setText(app.phoneNumber);
			}
			break;
		}
	}
}
