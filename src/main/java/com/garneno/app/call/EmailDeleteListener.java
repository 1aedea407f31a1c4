/*
 * Click listener for one e-mail row's delete button, which removes the entry and then the row
 * view.
 */
package com.garneno.app.call;

import android.view.View;

/**
 * Delete button of an e-mail row of HBContactEditApp: drops its entry and the row.
 */
final class EmailDeleteListener implements View.OnClickListener {
	private HBContactEditApp app;
	private View row;

	EmailDeleteListener(HBContactEditApp app, View row) {
		this.app = app;
		this.row = row;
	}

	@Override
	public void onClick(View v) {
		// The row's tag must be an Integer with the entry index, or the cast fails. The data is
		// removed before the view.
		HBContactEditApp.removeEmail(app, ((Integer) row.getTag()).intValue());
		app.emailLayout.removeView(row);
	}
}
