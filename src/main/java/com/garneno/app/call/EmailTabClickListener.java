/*
 * Click listener for the e-mail tab of HBContactApp that switches the visible list and the tab
 * flags.
 */
package com.garneno.app.call;

import android.view.View;

/**
 * email_id of HBContactApp: shows the e-mail list and hides the phone list.
 */
final class EmailTabClickListener implements View.OnClickListener {
	private HBContactApp app;

	EmailTabClickListener(HBContactApp app) {
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		// Both flags are set together, so exactly one tab is marked active.
		app.phoneTab = false;
		app.emailTab = true;
		app.phoneLayout.setVisibility(View.GONE);
		app.emailLayout.setVisibility(View.VISIBLE);
	}
}
