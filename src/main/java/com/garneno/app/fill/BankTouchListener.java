/*
 * Selects a bank through onBankSelected once a touch on its row ends; down and move events are
 * ignored.
 */
package com.garneno.app.fill;

import android.view.MotionEvent;
import android.view.View;

/**
 * A bank row was touched: select that bank when the finger is lifted.
 */
final class BankTouchListener implements View.OnTouchListener {
	private HBSendTransMessageApp activity;

	BankTouchListener(HBSendTransMessageApp activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.onBankSelected(view);
		}
		// Returning false leaves the event unconsumed, so the view's own press and click handling
		// still runs.
		return false;
	}
}
