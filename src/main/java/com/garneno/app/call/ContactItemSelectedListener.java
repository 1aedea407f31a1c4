/*
 * Item-selected listener for HBContactApp's lists. When the D-pad or trackball moves the
 * selection, the selected row view is highlighted through HBContactApp.selectItemView.
 */
package com.garneno.app.call;

import android.view.View;
import android.widget.AdapterView;

/**
 * Key selection in HBContactApp's lists: the selected row is highlighted.
 */
final class ContactItemSelectedListener implements AdapterView.OnItemSelectedListener {
	private HBContactApp app;

	ContactItemSelectedListener(HBContactApp app) {
		this.app = app;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		HBContactApp.selectItemView(app, view);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
