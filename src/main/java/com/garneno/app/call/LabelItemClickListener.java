/*
 * Closes the label dialog, then adds an empty row. Its caption and type id come from the same
 * position in the parallel labels and typeIds arrays, and currentType is the type it goes under.
 */
package com.garneno.app.call;

import android.view.View;
import android.widget.AdapterView;

/**
 * Label picked in the label dialog of HBContactEditApp: adds an empty row with that caption.
 */
final class LabelItemClickListener implements AdapterView.OnItemClickListener {
	private HBContactEditApp app;

	LabelItemClickListener(HBContactEditApp app) {
		this.app = app;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		app.dialog.dismiss();
		HBContactEditApp.addEmptyRow(app, "", app.labels[position], String.valueOf(app.typeIds[position]), app.currentType);
	}
}
