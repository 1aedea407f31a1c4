/*
 * Click handler that opens the UserRegisterApp screen and then finishes HBSaveMoneyActivity, so
 * going back from registration does not return to it.
 */
package com.garneno.app.sys;

import android.view.View;

import com.garneno.app.account.UserRegisterApp;
import com.garneno.app.tools.ActivityNavigator;

final class RegisterClickListener implements View.OnClickListener
{
	private HBSaveMoneyActivity	activity;

	RegisterClickListener(HBSaveMoneyActivity a)
	{
		this.activity = a;
	}

	@Override
	public final void onClick(View v)
	{
		ActivityNavigator.switchActivity(this.activity, UserRegisterApp.class, null);
		this.activity.finish();
	}
}
