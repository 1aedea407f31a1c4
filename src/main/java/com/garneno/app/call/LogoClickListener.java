/*
 * A click switches to the Profile activity through ActivityNavigator with no extras. The clicked
 * view is not read, so every view it is set on behaves the same.
 */
package com.garneno.app.call;

import android.view.View;

import com.garneno.app.myapp.Profile;
import com.garneno.app.tools.ActivityNavigator;

/**
 * logo_title / userImage of HBContactApp: opens the user's account screen.
 */
final class LogoClickListener implements View.OnClickListener {
	private HBContactApp app;

	LogoClickListener(HBContactApp app) {
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.switchActivity(app, Profile.class, null);
	}
}
