/*
 * Closes HBRainMessageListApp when its back button is tapped; it does nothing else.
 */
package com.garneno.app.sms;

import android.view.View;

/**
 * back_but closes the popular messages.
 */
final class RainMsgClickListener implements View.OnClickListener {
	private HBRainMessageListApp app;

	RainMsgClickListener(HBRainMessageListApp app) {
		super();
		this.app = app;
	}

	@Override
	public final void onClick(View v) {
		app.finish();
	}
}
