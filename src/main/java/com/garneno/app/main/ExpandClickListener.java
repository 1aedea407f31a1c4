/*
 * Toggles which call-record row is expanded. A hidden panel makes its position the selected one,
 * which collapses any other row. A visible panel resets the selection to -1, and a redraw then
 * applies the change through getView.
 */
package com.garneno.app.main;

import android.view.View;
import android.widget.LinearLayout;

final class ExpandClickListener implements View.OnClickListener {

	private CallRecordAdapter adapter;

	private LinearLayout layout;

	private int position;

	ExpandClickListener(CallRecordAdapter adapter, LinearLayout layout,
			int position) {
		this.adapter = adapter;
		this.layout = layout;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (layout.getVisibility() == View.GONE) {
			adapter.recordScreen.selectedIndex = position;
			adapter.recordScreen.adapter.notifyDataSetChanged();
		} else {
			adapter.recordScreen.selectedIndex = -1;
			adapter.recordScreen.adapter.notifyDataSetChanged();
		}
	}
}
