/*
 * Each tap starts a new thread running SignRewardRequest, which gets HBEveryDaySignActivity's
 * handler to report back on; every tap sends its own request.
 */
package com.garneno.app.sys;

import android.view.View;

import jzt.max.net.SignRewardRequest;

final class ClaimCallsClickListener implements View.OnClickListener
{
	private HBEveryDaySignActivity	activity;

	ClaimCallsClickListener(HBEveryDaySignActivity a)
	{
		this.activity = a;
	}

	@Override
	public final void onClick(View v)
	{
		SignRewardRequest req = new SignRewardRequest(this.activity.handler);
		new Thread(req).start();
	}
}
