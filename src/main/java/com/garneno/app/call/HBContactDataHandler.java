/*
 * Handler that redraws both of HBContactApp's lists and ends the loading state, whatever message
 * it receives.
 */
package com.garneno.app.call;

import android.os.Handler;
import android.os.Message;

/**
 * Results for HBContactApp (a search filter's count, a finished reload): the lists are redrawn and
 * the loading state ends. (ContactDataHandler is the one of MaxContactApp.)
 */
final class HBContactDataHandler extends Handler {
	private HBContactApp app;

	HBContactDataHandler(HBContactApp app) {
		this.app = app;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.what is not checked, so every message does the same thing.
		app.phoneAdapter.notifyDataSetChanged();
		app.emailAdapter.notifyDataSetChanged();
		HBContactApp.stopLoading(app);
	}
}
