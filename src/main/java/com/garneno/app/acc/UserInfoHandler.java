/*
 * Toasts the reply's error text whatever the outcome. On what 0 it also copies the current
 * nickname and signature fields into SystemConfig and closes the screen.
 */
package com.garneno.app.acc;

import android.os.Handler;
import android.os.Message;

import com.garneno.app.dialog.Toaster;
import com.garneno.service.api.ApiRequest;
import jzt.max.data.SystemConfig;

/**
 * 资料保存结果：提示；成功时保存昵称和签名并关闭界面.
 */
final class UserInfoHandler extends Handler {
	private HBUserInfoSettingApp app;

	UserInfoHandler(HBUserInfoSettingApp app) {
		this.app = app;
	}

	@Override
	public final void handleMessage(Message msg) {
		new Toaster(app.context, ((ApiRequest) msg.obj).getErrorText(msg.arg1));
		if (msg.what == 0) {
			SystemConfig.setNickName(app.nickNameField.getText().toString());
			SystemConfig.setSignature(app.selfWriteField.getText().toString());
			app.finish();
		}
	}
}
