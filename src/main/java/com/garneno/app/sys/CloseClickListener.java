/*
 * Click handler that finishes the HBSaveMoneyActivity it was built with.
 */
package com.garneno.app.sys;

import android.view.View;

final class CloseClickListener implements View.OnClickListener
{
	private HBSaveMoneyActivity	activity;

	CloseClickListener(HBSaveMoneyActivity a)
	{
		this.activity = a;
	}

	@Override
	public final void onClick(View v)
	{
		this.activity.finish();
	}
}
