/*
 * The row's Integer tag is its entry index, which goes to removeSelfItem together with the label.
 * Only after that is the view dropped from selfLayout, so the row must carry that tag.
 */
package com.garneno.app.call;

import android.view.View;

/**
 * Delete button of an address, note or company row of HBContactEditApp: drops its entry and the row.
 */
final class LabelDeleteListener implements View.OnClickListener {
	private HBContactEditApp app;
	private View row;
	private String label;

	LabelDeleteListener(HBContactEditApp app, View row, String label) {
		this.app = app;
		this.row = row;
		this.label = label;
	}

	@Override
	public void onClick(View v) {
		HBContactEditApp.removeSelfItem(app, ((Integer) row.getTag()).intValue(), label);
		app.selfLayout.removeView(row);
	}
}
