/*
 * Handles the register-by-phone reply. On what 0 it saves the phone stored earlier on the guide
 * activity together with the account and pwd values from the server. It then opens account
 * settings with key set to false and finishes. Any other code toasts the error text for arg1.
 */
package com.garneno.app.acc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.garneno.app.dialog.Toaster;
import com.garneno.app.tools.ActivityNavigator;
import com.garneno.service.api.ApiRequest;
import jzt.max.data.SystemConfig;

/**
 * 按手机号码注册的结果 (ApiRequest.executeForPhone 0001)：0 保存号码、账号和密码并打开账户设置，1 提示服务器的说明.
 */
final class GuideUserPhoneHandler extends Handler {
	private HBGuideUser user;

	GuideUserPhoneHandler(HBGuideUser user) {
		this.user = user;
	}

	@Override
	public final void handleMessage(Message msg) {
		ApiRequest request = (ApiRequest) msg.obj;
		if (msg.what == 0) {
			SystemConfig.setUserPhone(user.phone);
			SystemConfig.setAccount(request.getValue("account"));
			SystemConfig.setPassword(request.getValue("pwd"));
			user.extras = new Bundle();
			user.extras.putBoolean("key", false);
			ActivityNavigator.switchActivity(user.context, HBAccSettingApp.class, user.extras);
			user.finish();
		} else {
			new Toaster(user.context, request.getErrorText(msg.arg1));
		}
	}
}
