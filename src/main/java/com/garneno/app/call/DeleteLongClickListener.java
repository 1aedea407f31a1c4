/*
 * Long-press listener on the dialer's delete key that clears the whole number at once.
 */
package com.garneno.app.call;

import android.view.View;

/**
 * Long press on del of HBCallApp: clears the number.
 */
final class DeleteLongClickListener implements View.OnLongClickListener {
	private HBCallApp app;

	DeleteLongClickListener(HBCallApp app) {
		this.app = app;
	}

	@Override
	public boolean onLongClick(View v) {
		app.phoneNumber = "";
		// secondLine is reset together with the number.
		app.secondLine = "";
		app.phoneNumberView.setText("");
		// Returning true consumes the long press, so the normal click does not also fire and
		// remove a digit.
		return true;
	}
}
