/*
 * Handles the buttons of the conversation screen by view id. The first tap on the right button
 * enters edit mode, building a new selection list and an editing adapter. A later tap on it falls
 * through to the back-key path that the left button uses. Sending passes the text to
 * ContactHelper.sendSms, stores a copy with type "1" and reloads the list.
 */
package com.garneno.app.sms;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.garneno.app.R;
import com.garneno.app.util.DialogUtils;
import com.garneno.data.dao.SmsDao;

import jzt.max.data.ContactHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Back (and "取消" in edit mode) works as the back key; "编辑" enters edit mode; send sends the text
 * to the conversation's number and stores it in HBSMS; 流行短信 opens HBRainMessageListApp.
 */
final class DetailClickListener implements View.OnClickListener {
	private HBMessageDetailApp app;

	DetailClickListener(HBMessageDetailApp app) {
		super();
		this.app = app;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_noback_but:
			// Without a list there is nothing to edit, so the tap is ignored.
			if (app.listView == null) {
				break;
			}
			if (!app.editing) {
				app.editing = true;
				app.selected = new ArrayList();
				app.adapter = new DetailAdapter(app, true);
				app.listView.setAdapter(app.adapter);
				app.setupMenu();
				app.menuLayout.setVisibility(View.VISIBLE);
				app.bottomLayout.setVisibility(View.GONE);
				app.editButton.setText("取消");
				break;
			}
		// Reached directly from the left button, or by falling through from the right button when
		// already editing; both are then handled as a back key press.
		case R.id.left_noback_but:
			app.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			break;
		case R.id.detail_message_send: {
			String content = app.contentEdit.getText().toString();
			if (content.equals("")) {
				DialogUtils.showMessageDialog(app, null, null, "短信内容为空，请输入短信内容再发送。", null, null,
						DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE);
				break;
			}
			ContactHelper.sendSms(app.phone, content);
			// Type "1" makes DetailAdapter show the row as sent by "我"; the minute-precision date
			// is one of the values DetailMenuClickListener later passes when deleting.
			SmsDao.insert(app.phone, app.name, content,
					new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "1");
			app.contentEdit.setText("");
			// The list is reloaded from storage and rebuilt so the new message appears.
			app.messages = app.loadDetailMessages();
			app.setupListView();
			break;
		}
		case R.id.detail_rainmsg_btn: {
			Intent intent = new Intent(app, HBRainMessageListApp.class);
			intent.putExtra("NAME", app.name);
			intent.putExtra("PHONE", app.phone);
			app.startActivity(intent);
			break;
		}
		default:
			break;
		}
	}
}
