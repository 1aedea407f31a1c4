/*
 * Click listener bound to one e-mail address, which opens HBSendEmailApp with that address.
 */
package com.garneno.app.call;

import android.os.Bundle;
import android.view.View;

import com.garneno.app.sms.HBSendEmailApp;
import com.garneno.app.tools.ActivityNavigator;

/**
 * E-mail row of HBRecordDetailApp: opens the e-mail composer for that address.
 */
final class EmailClickListener implements View.OnClickListener {
	private HBRecordDetailApp app;
	/**
	 * The address is fixed when the listener is created, one listener per row.
	 */
	private String email;

	EmailClickListener(HBRecordDetailApp app, String email) {
		this.app = app;
		this.email = email;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// HBSendEmailApp reads the address from the "email_address" extra.
		bundle.putString("email_address", email);
		ActivityNavigator.switchActivity(app, HBSendEmailApp.class, bundle);
	}
}
