/*
 * Opens the main screen and then finishes the welcome page. The "key" extra is "call" when
 * now_call_but was tapped and "contact" for any other view that uses this listener.
 */
package com.garneno.app.main;

import android.os.Bundle;
import android.view.View;

import com.garneno.app.R;
import com.garneno.app.tools.ActivityNavigator;

/**
 * 新用户欢迎界面：马上体验打开主界面的拨号页，以后再说打开联系人页.
 */
final class WelcomeClickListener implements View.OnClickListener {
	private WelcomeNewUser activity;

	WelcomeClickListener(WelcomeNewUser activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.extras = new Bundle();
		activity.extras.putString("key", v.getId() == R.id.now_call_but ? "call" : "contact");
		ActivityNavigator.switchActivity(activity.context, HBMainScreen.class, activity.extras);
		activity.finish();
	}
}
