/*
 * Sets phoneTab, the flag KeywordTouchListener reads to pick which list the letter strip scrolls,
 * and clears emailTab. It then swaps the visibility of the two layouts.
 */
package com.garneno.app.call;

import android.view.View;

/**
 * phone_id of HBContactApp: shows the phone list and hides the e-mail list.
 */
final class PhoneTabClickListener implements View.OnClickListener {
	private HBContactApp app;

	PhoneTabClickListener(HBContactApp app) {
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		app.phoneTab = true;
		app.emailTab = false;
		app.phoneLayout.setVisibility(View.VISIBLE);
		app.emailLayout.setVisibility(View.GONE);
	}
}
