/*
 * On success it saves the phone kept by the click listener along with the returned account and
 * pwd. It then opens a tips screen with a success title, whose body is the server description with
 * each * turned into a blank line, and finishes. Failure toasts the error text for arg1.
 */
package com.garneno.app.acc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.garneno.app.dialog.Toaster;
import com.garneno.app.tools.ActivityNavigator;
import com.garneno.app.tools.HBShowTipsApp;
import com.garneno.service.api.ApiRequest;
import jzt.max.data.SystemConfig;

/**
 * 注册结果：0 保存号码、账号和密码并显示注册说明，1 提示服务器的说明.
 */
final class RegeditHandler extends Handler {
	private HBRegeditApp app;

	RegeditHandler(HBRegeditApp app) {
		this.app = app;
	}

	@Override
	public final void handleMessage(Message msg) {
		ApiRequest request = (ApiRequest) msg.obj;
		if (msg.what == 0) {
			SystemConfig.setUserPhone(app.phoneNumber);
			SystemConfig.setAccount(request.getValue("account"));
			SystemConfig.setPassword(request.getValue("pwd"));
			Bundle data = new Bundle();
			data.putString("key", request.getErrorDesc().replace("*", "\n\n"));
			data.putString("title", "注册成功");
			ActivityNavigator.switchActivity(app.context, HBShowTipsApp.class, data);
			app.finish();
		} else {
			new Toaster(app.context, request.getErrorText(msg.arg1));
		}
	}
}
