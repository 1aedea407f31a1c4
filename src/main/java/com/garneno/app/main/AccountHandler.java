/*
 * Turns account-menu replies into navigation. Code 100 opens the balance screen with the title,
 * update fields, header and body from the reply, and 107 opens the recommender screen with the
 * current recommender. Every other code shows the error text for arg1. Each navigating case builds
 * a fresh Bundle in screen.extras.
 */
package com.garneno.app.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.garneno.app.acc.HBQueryBalanceApp;
import com.garneno.app.acc.HBSetRecommendApp;
import com.garneno.app.dialog.Toaster;
import com.garneno.app.tools.ActivityNavigator;
import com.garneno.service.api.ApiRequest;

/**
 * 账户菜单的请求结果 (ApiRequest)：100 余额 (0007) 打开查询余额界面 (带余额答复里的新版本信息)，102 找回密码 (0009) 提示，
 * 107 推荐人 (0001) 打开设置推荐人界面，106/108 提示错误.
 */
final class AccountHandler extends Handler {
	private HBAccountScreen screen;

	AccountHandler(HBAccountScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void handleMessage(Message msg) {
		// msg.obj must be an ApiRequest for every code, errors included, since getErrorText is
		// called on it.
		ApiRequest request = (ApiRequest) msg.obj;
		switch (msg.what) {
		case 100:
			screen.extras = new Bundle();
			// screen.selectedName becomes the title, so it must be set before the request whose
			// reply arrives here.
			screen.extras.putString("TITLE", screen.selectedName);
			screen.extras.putStringArray("updata", new String[] { request.getValue("updateInfo"),
					request.getValue("updateVersion"), request.getValue("pInfo"), request.getValue("updateUrl"),
					request.getValue("description") });
			screen.extras.putString("CONTENT", request.getValue("header"));
			screen.extras.putString("NEWS", request.getValue("body"));
			ActivityNavigator.switchActivity(screen.context, HBQueryBalanceApp.class, screen.extras);
			break;
		case 107:
			screen.extras = new Bundle();
			screen.extras.putString("Recomment", request.getValue("recommend"));
			ActivityNavigator.switchActivity(screen.context, HBSetRecommendApp.class, screen.extras);
			break;
		default:
			// The error text is looked up by msg.arg1, not by the message code in what.
			new Toaster(screen.context, request.getErrorText(msg.arg1));
			break;
		}
	}
}
