/*
 * Keeps a reference to the screen and finishes it on any click it receives.
 */
package com.garneno.app.call;

import android.view.View;

/**
 * back_but of HBRecordDetailApp: closes the screen.
 */
final class BackButtonListener implements View.OnClickListener {
	private HBRecordDetailApp app;

	BackButtonListener(HBRecordDetailApp app) {
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		app.finish();
	}
}
