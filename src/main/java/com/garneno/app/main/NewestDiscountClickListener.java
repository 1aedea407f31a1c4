/*
 * Handles clicks on the title bar. The right button sends users without an account to
 * registration, and users with one to the fill list with CHARGE_SELF set to true. The left layout
 * closes the activity.
 */
package com.garneno.app.main;

import android.os.Bundle;
import android.view.View;

import com.garneno.app.R;
import com.garneno.app.account.UserRegisterApp;
import com.garneno.app.fill.HBFillListApp;
import com.garneno.app.tools.ActivityNavigator;

import jzt.max.data.SystemConfig;

/**
 * 按键事件处理。
 */
final class NewestDiscountClickListener implements View.OnClickListener {
	private NewestDiscountApp app;

	NewestDiscountClickListener(NewestDiscountApp app) {
		this.app = app;
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right_txt:
			// A null account and an empty account are both treated as not registered.
			if (SystemConfig.getAccount() == null
					|| "".equals(SystemConfig.getAccount())) {
				ActivityNavigator.switchActivity(app, UserRegisterApp.class,
						null);
			} else {
				Bundle bundle = new Bundle();
				bundle.putBoolean("CHARGE_SELF", true);
				ActivityNavigator.switchActivity(app, HBFillListApp.class,
						bundle);
			}
			break;
		case R.id.title_bar_left_layout:
			app.finish();
			break;
		default:
			break;
		}
	}
}
