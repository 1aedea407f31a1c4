/*
 * Routes taps on the setting screen's menu items by the view's tag text, comparing it with fixed
 * labels and opening the matching activity through ActivityNavigator. Several items first call
 * requireLogin and do nothing when it returns false. A bundle for the next activity is stored in
 * screen.extras, which each such tap replaces. The update item either reuses the cached login
 * result or shows a progress dialog and starts a UserLoginRequest thread that replies to
 * screen.handler. A tag matching no label does nothing.
 */
package com.garneno.app.main;

import android.os.Bundle;
import android.view.View;

import com.garneno.app.R;
import com.garneno.app.account.HBQueryBalance;
import com.garneno.app.call.CommonlyUsed;
import com.garneno.app.fill.HBFillListApp;
import com.garneno.app.myapp.Profile;
import com.garneno.app.myapp.SpringTransportApp;
import com.garneno.app.sys.HBSaveMoneyActivity;
import com.garneno.app.tools.ActivityNavigator;
import com.garneno.app.tools.HBAboutActivity;
import com.garneno.app.tools.HBHelpActivity;
import com.garneno.app.tools.NoticeSender;
import com.garneno.app.util.DialogUtils;

import jzt.max.MaxApplication;
import jzt.max.data.SystemConfig;
import jzt.max.net.UserLoginRequest;

final class SettingScreenItemClick implements View.OnClickListener {
	private HBSettingScreen screen;
	SettingScreenItemClick(HBSettingScreen screen) {
		this.screen = screen;
	}
	@Override
	public final void onClick(View v){
		// toString is called on the tag, so every item view needs a tag that is not null.
		String itemTag = v.getTag().toString();
		if (itemTag.equals("一键抢票")) {
			boolean loggedIn = screen.app
					.requireLogin(screen.context);
			if (loggedIn) {
				// Hiding the unread badge and marking the item as shown share one try, so any
				// failure is printed and the activity still opens.
				try {
					v.findViewById(R.id.item_unread).setVisibility(
							View.GONE);
					((MaxApplication) screen.getApplication())
							.getMainScreen().bottomBar.markSpringTransportShown(
							screen.context);
				} catch (Exception e) {
					e.printStackTrace();
				}
				ActivityNavigator.switchActivity(screen.context,
						SpringTransportApp.class, null);
			}

		} else if (itemTag.equals("省钱助手")) {
			ActivityNavigator.switchActivity(
					screen.context, HBSaveMoneyActivity.class,
					null);
		} else if (itemTag.equals("升级充值")) {
			boolean loggedIn = screen.app
					.requireLogin(screen.context);
			if (loggedIn) {
				// CHARGE_SELF is true here and false for the other recharge item below; both open
				// HBFillListApp.
				screen.extras = new Bundle();
				screen.extras.putBoolean("CHARGE_SELF", true);
				ActivityNavigator.switchActivity(
						screen.context, HBFillListApp.class,
						screen.extras);
			}
		} else if (itemTag.equals("设置中心")) {
			ActivityNavigator.switchActivity(screen.context,
					HBSettingsApp.class, null);
		} else if (itemTag.equals("会员中心")) {
			boolean loggedIn = screen.app
					.requireLogin(screen.context);
			if (loggedIn) {
				// This item and the commonly-used item pass the screen itself to switchActivity,
				// where the others pass screen.context.
				ActivityNavigator.switchActivity(screen,
						Profile.class, null);
			}
		} else if (itemTag.equals("查询余额")) {
			boolean loggedIn = screen.app
					.requireLogin(screen.context);
			if (loggedIn) {
				ActivityNavigator.switchActivity(screen.context,
						HBQueryBalance.class, null);
			}

		} else if (itemTag.equals("代人充值")) {
			boolean loggedIn = screen.app
					.requireLogin(screen.context);
			if (loggedIn) {
				screen.extras = new Bundle();
				screen.extras.putBoolean("CHARGE_SELF", false);
				ActivityNavigator.switchActivity(
						screen.context, HBFillListApp.class,
						screen.extras);
			}
		} else if (itemTag.equals("常用号码")) {
			ActivityNavigator.switchActivity(screen,
					CommonlyUsed.class, null);
		} else if (itemTag.equals("检查更新")) {
			// A cached update result is shown directly; otherwise a new check is started.
			UserLoginRequest loginResult = screen.app
					.getLoginResult();
			if (loginResult != null) {
				NoticeSender sender = new NoticeSender(
						screen);
				sender.notifyAdSdk(loginResult.getPluginList());
				HBSettingScreen.checkUpdate(screen);
			} else {
				boolean loggedIn = screen.app
						.requireLogin(screen.context);
				if (loggedIn) {
					// The dialog is kept in screen.progressDialog while the request runs on a new
					// thread and replies through screen.handler.
					screen.progressDialog = DialogUtils
							.showProgressDialog(
									screen.context, false,
									"正在处理,请稍候...", true, true);

					UserLoginRequest updateRequest = new UserLoginRequest(screen.handler,
							SystemConfig.getAccount());
					Thread curCheckUpdateThread = new Thread(
							updateRequest);
					curCheckUpdateThread.start();
				}
			}

		} else if (itemTag.equals("帮助说明")) {

			screen.extras = new Bundle();
			screen.extras.putString("title", "帮助说明");
			ActivityNavigator.switchActivity(screen.context,
					HBHelpActivity.class, screen.extras);
		} else if (itemTag.equals("关于")) {
			screen.extras = new Bundle();
			// The soft_about array must hold at least three strings, read by index as key, title
			// and qq.
			String[] arrayString = screen.getResources()
					.getStringArray(R.array.soft_about);
			screen.extras.putString("key", arrayString[0]);
			screen.extras.putString("title", arrayString[1]);
			screen.extras.putString("qq", arrayString[2]);

			ActivityNavigator.switchActivity(screen.context,
					HBAboutActivity.class, screen.extras);
		}
	}
}
