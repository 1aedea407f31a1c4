/*
 * Handles the title bar actions of HBComMessageApp. The edit button toggles app.editing: the first
 * press switches to check-mark mode, and the second ends it through MessageHandler, either
 * directly or after a confirmation.
 */
package com.garneno.app.sms;

import android.content.DialogInterface;
import android.view.View;

import com.garneno.app.R;
import com.garneno.app.tools.ActivityNavigator;
import com.garneno.app.util.DialogUtils;

import java.util.ArrayList;

/**
 * sms_new opens the composer; sms_edit enters edit mode, and in edit mode asks before deleting the
 * checked rows (MessageHandler 1) or leaves it when none is checked.
 */
final class MessageMenuClickListener implements View.OnClickListener {
	private HBComMessageApp app;

	MessageMenuClickListener(HBComMessageApp app) {
		super();
		this.app = app;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.sms_new:
			ActivityNavigator.switchActivity(app, HBCreateComMessageApp.class, null);
			break;
		case R.id.sms_edit:
			if (!app.editing) {
				app.editing = true;
				// Each time edit mode starts it gets a fresh, empty selection.
				app.selected = new ArrayList();
				app.editButton.setText("删除");
				app.adapter = new MessageListAdapter(app, true);
				app.listView.setAdapter(app.adapter);
			} else if (app.selected.isEmpty()) {
				app.handler.sendEmptyMessage(2);
			} else {
				// The dialog receives the handler and the two codes MessageHandler handles:
				// BUTTON_POSITIVE deletes, and 2 only leaves edit mode.
				DialogUtils.showMessageDialog(app, app.handler, null, "确定删除选中的短信吗？", null, null,
						DialogInterface.BUTTON_POSITIVE, 2);
			}
			break;
		default:
			break;
		}
	}
}
