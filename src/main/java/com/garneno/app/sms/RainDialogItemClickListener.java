/*
 * Turns a tapped popular message into a prepared composer: HBCreateComMessageApp receives the
 * list's contact, the message text and "isRain" for the recommendation title. This list then
 * closes.
 */
package com.garneno.app.sms;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A message row opens the composer with its text, to the contact the list was opened for.
 */
final class RainDialogItemClickListener implements AdapterView.OnItemClickListener {
	private HBRainMessageListApp app;

	RainDialogItemClickListener(HBRainMessageListApp app) {
		super();
		this.app = app;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(app, HBCreateComMessageApp.class);
		intent.putExtra("NAME", app.contactName);
		intent.putExtra("PHONE", app.phoneNumber);
		// messages holds only the current page, so position indexes within that page.
		intent.putExtra("content", (String) app.messages.get(position));
		intent.putExtra("iscomOrrain", "isRain");
		app.dialog.dismiss();
		app.startActivity(intent);
		app.finish();
	}
}
