/*
 * Once requireLogin passes, runs a BalanceRequest on a new thread that reports to the activity's
 * handler. It stores the progress dialog in the activity so the result handler can dismiss it.
 */
package com.garneno.app.sys;

import android.view.View;

import com.garneno.app.util.DialogUtils;

import jzt.max.MaxApplication;
import jzt.max.net.BalanceRequest;

final class BalanceQueryClickListener implements View.OnClickListener
{
	private HBEveryDaySignActivity	activity;

	BalanceQueryClickListener(HBEveryDaySignActivity a)
	{
		this.activity = a;
	}

	@Override
	public final void onClick(View v)
	{
		if (MaxApplication.getInstance().requireLogin(this.activity))
		{
			BalanceRequest balanceRequest = new BalanceRequest(this.activity.handler);
			new Thread(balanceRequest).start();
			this.activity.progressDialog = DialogUtils.showProgressDialog(this.activity, false, "正在处理...", true, true);

		}
	}
}
