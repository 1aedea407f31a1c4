/*
 * In edit mode, toggles the tapped position in app.selected, updates the delete and forward
 * counters and redraws the list. Outside edit mode, taps are ignored.
 */
package com.garneno.app.sms;

import android.view.View;
import android.widget.AdapterView;

/**
 * In edit mode a row toggles its check mark and the delete and forward counters follow.
 */
final class DetailItemClickListener implements AdapterView.OnItemClickListener {
	private HBMessageDetailApp app;

	DetailItemClickListener(HBMessageDetailApp app) {
		super();
		this.app = app;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!app.editing) {
			return;
		}
		if (app.selected.contains(position)) {
			// Integer.valueOf makes remove drop that value; the plain int overload would remove
			// the element at that index instead.
			app.selected.remove(Integer.valueOf(position));
		} else {
			app.selected.add(position);
		}
		app.deleteText.setText("删除(" + app.selected.size() + ")");
		app.forwardText.setText("转发(" + app.selected.size() + ")");
		app.adapter.notifyDataSetChanged();
	}
}
