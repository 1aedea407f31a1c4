/*
 * Finishes HBRingCallApp on click; nothing else is done here.
 */
package com.garneno.app.call;

import android.view.View;

/**
 * cancel_call of HBRingCallApp: closes the dialing screen.
 */
final class CancelCallListener implements View.OnClickListener {
	private HBRingCallApp app;

	CancelCallListener(HBRingCallApp app) {
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		app.finish();
	}
}
