/*
 * Acts on the checked messages of the edit menu. For del_layout, each one is deleted through
 * SmsDao by phone, text and date, then the list is reloaded and a back key press is sent. For any
 * other view, their texts are joined one per line and the composer is opened with them.
 */
package com.garneno.app.sms;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.garneno.app.R;
import com.garneno.data.dao.SmsDao;

import java.util.HashMap;

/**
 * Edit menu: del_layout deletes the checked messages from HBSMS and leaves edit mode;
 * forward_layout opens the composer with their texts. Nothing checked does nothing.
 */
final class DetailMenuClickListener implements View.OnClickListener {
	private HBMessageDetailApp app;

	DetailMenuClickListener(HBMessageDetailApp app) {
		super();
		this.app = app;
	}

	@Override
	public final void onClick(View v) {
		if (app.selected == null || app.selected.isEmpty()) {
			return;
		}
		String text = "";
		for (int i = 0; i < app.selected.size(); i++) {
			// selected holds positions into the current messages list, so messages must not be
			// reloaded until the loop ends.
			HashMap row = (HashMap) app.messages.get((Integer) app.selected.get(i));
			if (v.getId() == R.id.del_layout) {
				// Each message is passed to SmsDao by its phone, text and date values, in the same
				// order as the column names.
				SmsDao.delete(new String[] { "address", "body", "date" }, new String[] { app.phone,
						(String) row.get(app.keys.contentKey), (String) row.get(app.keys.dateKey) });
			} else {
				// Example: checking "a" and then "b" gives "a\nb"; the order follows the order of
				// the taps, not the order of the list.
				text = text + (i == 0 ? "" : "\n") + row.get(app.keys.contentKey);
			}
		}
		if (v.getId() == R.id.del_layout) {
			app.messages = app.loadDetailMessages();
			app.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		} else {
			Intent intent = new Intent(app, HBCreateComMessageApp.class);
			intent.putExtra("content", text);
			app.startActivity(intent);
		}
	}
}
