/*
 * The row's Integer tag is the index removePhone drops. The row view is then removed from
 * phoneLayout, so each row must carry its index as an Integer tag.
 */
package com.garneno.app.call;

import android.view.View;

/**
 * Delete button of a phone row of HBContactEditApp: drops its entry and the row.
 */
final class PhoneDeleteListener implements View.OnClickListener {
	private HBContactEditApp app;
	private View row;

	PhoneDeleteListener(HBContactEditApp app, View row) {
		this.app = app;
		this.row = row;
	}

	@Override
	public void onClick(View v) {
		HBContactEditApp.removePhone(app, ((Integer) row.getTag()).intValue());
		app.phoneLayout.removeView(row);
	}
}
