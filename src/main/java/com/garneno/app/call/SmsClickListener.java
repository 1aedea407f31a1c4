/*
 * Opens an SMS composer through an smsto: URI built from the contact's first phone number.
 */
package com.garneno.app.call;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.garneno.app.bean.PhoneEntry;

/**
 * sms_layout of HBRecordDetailApp: writes an SMS to the contact's first number.
 */
final class SmsClickListener implements View.OnClickListener {
	private HBRecordDetailApp app;

	SmsClickListener(HBRecordDetailApp app) {
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		// The number defaults to the empty string, so a contact with no phones still gets a URI,
		// just "smsto:" with no recipient.
		String phone = "";
		if (app.contactInfo.getPhones().size() > 0)
			phone = ((PhoneEntry) app.contactInfo.getPhones().get(0)).getNumber();
		app.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone)));
	}
}
