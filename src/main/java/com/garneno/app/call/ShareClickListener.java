/*
 * Builds a text card, the contact's name followed by one line per phone number and one per e-mail
 * address. It offers the card through an ACTION_SEND chooser as plain text.
 */
package com.garneno.app.call;

import android.content.Intent;
import android.view.View;

import com.garneno.app.bean.EmailEntry;
import com.garneno.app.bean.PhoneEntry;

/**
 * share_layout of HBRecordDetailApp: shares the contact card (name, numbers, e-mails) as text.
 */
final class ShareClickListener implements View.OnClickListener {
	private HBRecordDetailApp app;

	ShareClickListener(HBRecordDetailApp app) {
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		StringBuilder card = new StringBuilder(app.contactInfo.getName());
		// The lists hold plain Objects, so each element is cast to PhoneEntry or EmailEntry and
		// must be one. Example: a contact with two numbers and no e-mail gives three lines: name,
		// number, number.
		for (Object p : app.contactInfo.getPhones())
			card.append("\n").append(((PhoneEntry) p).getNumber());
		for (Object e : app.contactInfo.getEmails())
			card.append("\n").append(((EmailEntry) e).getAddress());
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, card.toString());
		app.startActivity(Intent.createChooser(intent, null));
	}
}
