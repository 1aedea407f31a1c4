/*
 * Serves as both the dialog's result handler and the request's callback. Code 102 starts a
 * GetPasswordRequest that reports back here with code 4125, and 4125 toasts the request's error
 * description whatever the outcome.
 */
package com.garneno.app.acc;

import android.os.Handler;
import android.os.Message;

import com.garneno.app.dialog.Toaster;
import jzt.max.net.GetPasswordRequest;

/**
 * “找回密码”对话框结果：102 发送找回密码请求 (GetPasswordRequest, 结果 4125)，103 只关闭对话框.
 */
final class AccSettingPasswordHandler extends Handler {
	private HBAccSettingApp app;

	AccSettingPasswordHandler(HBAccSettingApp app) {
		this.app = app;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 102:
			new Thread(new GetPasswordRequest(this, 4125)).start();
			break;
		case 4125:
			new Toaster(app, ((GetPasswordRequest) msg.obj).getErrorDesc());
			break;
		}
	}
}
