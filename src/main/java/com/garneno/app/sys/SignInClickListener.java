/*
 * Each tap runs SignInRequest on a new thread, passing HBEveryDaySignActivity's handler for the
 * result; every tap sends its own request.
 */
package com.garneno.app.sys;

import android.view.View;

import jzt.max.net.SignInRequest;

final class SignInClickListener implements View.OnClickListener
{
	private HBEveryDaySignActivity	activity;

	SignInClickListener(HBEveryDaySignActivity a)
	{
		this.activity = a;
	}

	@Override
	public final void onClick(View v)
	{
		SignInRequest req = new SignInRequest(this.activity.handler);
		new Thread(req).start();
	}
}
