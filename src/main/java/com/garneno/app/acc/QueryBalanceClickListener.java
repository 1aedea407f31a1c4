/*
 * Leaving the balance screen first opens the update screen with updateInfo as extras when one is
 * held, and then always finishes this activity.
 */
package com.garneno.app.acc;

import android.view.View;

import com.garneno.app.sys.HBSysSoftUpdateApp;
import com.garneno.app.tools.ActivityNavigator;

/**
 * 查询余额界面返回：有新版本时先打开软件更新界面.
 */
final class QueryBalanceClickListener implements View.OnClickListener {
	private HBQueryBalanceApp app;

	QueryBalanceClickListener(HBQueryBalanceApp app) {
		this.app = app;
	}

	@Override
	public final void onClick(View v) {
		if (app.updateInfo != null) {
			ActivityNavigator.switchActivity(app.context, HBSysSoftUpdateApp.class, app.updateInfo);
		}
		app.finish();
	}
}
