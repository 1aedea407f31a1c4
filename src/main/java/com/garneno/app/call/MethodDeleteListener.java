/*
 * Reads the row's Integer tag as its entry index and removes that entry through removeMethod. Then
 * it drops the row view from methodLayout.
 */
package com.garneno.app.call;

import android.view.View;

/**
 * Delete button of a contact-method row of HBContactEditApp: drops its entry and the row.
 */
final class MethodDeleteListener implements View.OnClickListener {
	private HBContactEditApp app;
	private View row;

	MethodDeleteListener(HBContactEditApp app, View row) {
		this.app = app;
		this.row = row;
	}

	@Override
	public void onClick(View v) {
		HBContactEditApp.removeMethod(app, ((Integer) row.getTag()).intValue());
		app.methodLayout.removeView(row);
	}
}
