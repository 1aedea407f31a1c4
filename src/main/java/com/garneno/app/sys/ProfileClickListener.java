/*
 * Click handler that opens the Profile screen through ActivityNavigator with no extras. Unlike the
 * register handler, it does not finish the activity itself.
 */
package com.garneno.app.sys;

import android.view.View;

import com.garneno.app.myapp.Profile;
import com.garneno.app.tools.ActivityNavigator;

final class ProfileClickListener implements View.OnClickListener
{
	private HBSaveMoneyActivity	activity;

	ProfileClickListener(HBSaveMoneyActivity a)
	{
		this.activity = a;
	}

	@Override
	public final void onClick(View v)
	{
		ActivityNavigator.switchActivity(this.activity, Profile.class, null);
	}
}
