/*
 * Handles row taps in HBComMessageApp's list, reading the row from app.messages at the tapped
 * position. Edit mode and the selection are the shared app.editing and app.selected, and after
 * each toggle the adapter is told to redraw the check marks.
 */
package com.garneno.app.sms;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garneno.app.R;
import com.garneno.app.util.DialogUtils;

import java.util.HashMap;

/**
 * In edit mode a row toggles its check mark; otherwise it opens the conversation with its address,
 * behind a progress dialog that HBMessageDetailApp closes. The empty placeholder row opens nothing.
 */
final class MessageItemClickListener implements AdapterView.OnItemClickListener {
	private HBComMessageApp app;

	MessageItemClickListener(HBComMessageApp app) {
		super();
		this.app = app;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HashMap row = (HashMap) app.messages.get(position);
		// This check comes first, so the placeholder can neither be checked nor opened.
		if (row.get(app.titleKey).equals("")) {
			return;
		}
		if (app.editing) {
			if (app.selected.contains(position)) {
				// Integer.valueOf selects remove(Object); passing a bare int would remove by index
				// instead.
				app.selected.remove(Integer.valueOf(position));
			} else {
				app.selected.add(position);
			}
			app.adapter.notifyDataSetChanged();
			return;
		}
		DialogUtils.showProgressDialog(app, false,
				app.getResources().getString(R.string.progress_dialog_message), true, true);
		Intent intent = new Intent(app, HBMessageDetailApp.class);
		intent.putExtra("PHONE", (String) row.get(app.titleKey));
		intent.putExtra("NAME", (String) row.get(app.nameKey));
		app.startActivity(intent);
	}
}
