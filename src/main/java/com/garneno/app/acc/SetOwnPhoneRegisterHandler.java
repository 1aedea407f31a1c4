/*
 * This handler never leaves the screen. Success only stores the phone, account and pwd. Both
 * outcomes toast the error text for arg1 with * replaced by a newline.
 */
package com.garneno.app.acc;

import android.os.Handler;
import android.os.Message;

import com.garneno.app.dialog.Toaster;
import com.garneno.service.api.ApiRequest;
import jzt.max.data.SystemConfig;

/**
 * 按号码注册的结果 (executeForPhone 0001)：显示服务器的说明；成功时保存号码、账号和密码.
 */
final class SetOwnPhoneRegisterHandler extends Handler {
	private HBSetOwnPhone activity;

	SetOwnPhoneRegisterHandler(HBSetOwnPhone activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		ApiRequest request = (ApiRequest) msg.obj;
		if (msg.what == 0) {
			SystemConfig.setUserPhone(activity.phoneNumber);
			SystemConfig.setAccount(request.getValue("account"));
			SystemConfig.setPassword(request.getValue("pwd"));
		}
		new Toaster(activity.context, request.getErrorText(msg.arg1).replace("*", "\n"));
	}
}
