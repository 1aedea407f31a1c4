/*
 * Touch listener that gives an e-mail row pressed feedback by swapping its background on down, up
 * and cancel.
 */
package com.garneno.app.call;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.garneno.app.R;

/**
 * E-mail row of HBRecordDetailApp: highlighted while pressed; the click itself goes to
 * EmailClickListener.
 */
final class EmailTouchListener implements View.OnTouchListener {
	private HBRecordDetailApp app;
	private LinearLayout layout;

	EmailTouchListener(HBRecordDetailApp app, LinearLayout layout) {
		this.app = app;
		this.layout = layout;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			layout.setBackgroundResource(R.drawable.contact_list_selected);
		else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
			layout.setBackgroundResource(R.drawable.phone_tv_selector);
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		return false;
	}
}
