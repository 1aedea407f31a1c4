/*
 * Ends HBComMessageApp's edit mode. BUTTON_POSITIVE deletes the checked rows and falls through
 * into 2. Case 2 restores the plain adapter and the button label, and sets the selection back to
 * null.
 */
package com.garneno.app.sms;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;

/**
 * BUTTON_POSITIVE (delete confirmed): deletes the checked rows, last first, then leaves edit
 * mode like 2.
 */
final class MessageHandler extends Handler {
	private HBComMessageApp app;

	MessageHandler(HBComMessageApp app) {
		super();
		this.app = app;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case DialogInterface.BUTTON_POSITIVE:
			if (app.selected == null) {
				break;
			}
			ArrayList rows = app.selected;
			// Sorting descending deletes higher positions first, so if deleteMessage removes by
			// position, no removal shifts a position still waiting. The sort also reorders
			// app.selected itself.
			Collections.sort(rows, Collections.reverseOrder());
			for (int i = 0; i < rows.size(); i++) {
				app.deleteMessage((Integer) rows.get(i));
			}
		case 2:
			if (app.editing) {
				app.adapter = new MessageListAdapter(app, false);
				app.listView.setAdapter(app.adapter);
				app.editing = false;
				app.editButton.setText("编辑");
				app.selected = null;
			}
			break;
		default:
			break;
		}
	}
}
