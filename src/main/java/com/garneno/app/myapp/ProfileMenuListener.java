/*
 * Handles the choice made in the Profile drop-down menu by item id: 4097 and 4098 open the
 * password-change and login activities, while 4099 and 4100 show a loading indicator and start a
 * network request on a new thread.
 */
package com.garneno.app.myapp;

import com.garneno.app.account.HBAccUpdatePwdApp;
import com.garneno.app.account.UserLoginApp;
import com.garneno.app.tools.ActivityNavigator;
import com.garneno.app.util.DialogUtils;
import com.garneno.app.util.DropDownItem;
import com.garneno.app.util.ResultCallback;

import jzt.max.net.BalanceRequest;
import jzt.max.net.NewsRequest;

final class ProfileMenuListener implements ResultCallback
{
	private Profile profile;
	
	ProfileMenuListener(Profile profile)
	{
		super();
		this.profile = profile;
	}

	@Override
	public final void onResult(DropDownItem dropDownItem)
	{
		switch (dropDownItem.getId())
		{
			case 4097:
			{
				ActivityNavigator.switchActivity(profile.context,
						HBAccUpdatePwdApp.class, null);
				break;
			}
			case 4098:
			{
				ActivityNavigator.switchActivity(profile.context,
						UserLoginApp.class, null);
				break;
			}
			case 4099:
			{
				Profile.showLoadingText(profile);
				// The request runs off the UI thread, and its reply comes back through
				// profile.handler.
				new Thread(new BalanceRequest(profile.handler)).start();
				break;
			}
			case 4100:
			{
				profile.progressDialog = DialogUtils.showProgressDialog(profile.context, false, "正在处理,请稍候...", true, true);
				new Thread(new NewsRequest(profile.handler)).start();
				break;
			}
		}
	}
}
