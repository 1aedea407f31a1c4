/*
 * Drives a number row of HBRecordDetailApp's dialog from raw touch events. Down paints the
 * selected background. Up restores the normal one, dismisses app.dialog and starts the call with
 * the stored name and number. Cancel only restores the background.
 */
package com.garneno.app.call;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.garneno.app.R;

/**
 * Number row of the multi-number dialog of HBRecordDetailApp: highlighted while pressed; on release
 * the dialog closes and the number is called.
 */
final class PhoneTouchListener implements View.OnTouchListener {
	private HBRecordDetailApp app;
	private LinearLayout layout;
	private String name;
	private String phone;

	PhoneTouchListener(HBRecordDetailApp app, LinearLayout layout, String name, String phone) {
		this.app = app;
		this.layout = layout;
		this.name = name;
		this.phone = phone;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Move events fall through and are still consumed. The row keeps receiving the gesture
		// after the finger slides off, so a release anywhere still places the call unless the
		// system sends a cancel.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			layout.setBackgroundResource(R.drawable.contact_list_selected);
			break;
		case MotionEvent.ACTION_UP:
			layout.setBackgroundResource(R.drawable.phonebg);
			app.dialog.dismiss();
			HBRecordDetailApp.startCall(app, phone, name);
			break;
		case MotionEvent.ACTION_CANCEL:
			layout.setBackgroundResource(R.drawable.phonebg);
			break;
		}
		return true;
	}
}
