/*
 * Click handler that finishes the HBEveryDaySignActivity it was built with.
 */
package com.garneno.app.sys;

import android.view.View;

final class FinishClickListener implements View.OnClickListener
{
	private HBEveryDaySignActivity	activity;

	FinishClickListener(HBEveryDaySignActivity a)
	{
		this.activity = a;
	}

	@Override
	public final void onClick(View v)
	{
		this.activity.finish();
	}
}
