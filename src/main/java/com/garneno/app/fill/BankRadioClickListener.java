/*
 * Forwards a tap on a bank's radio button to the activity's onBankSelected. The tapped view is
 * passed along so the activity can tell which bank it was.
 */
package com.garneno.app.fill;

import android.view.View;

/**
 * A bank's radio button was tapped: select that bank.
 */
final class BankRadioClickListener implements View.OnClickListener {
	private HBSendTransMessageApp activity;

	BankRadioClickListener(HBSendTransMessageApp activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.onBankSelected(view);
	}
}
