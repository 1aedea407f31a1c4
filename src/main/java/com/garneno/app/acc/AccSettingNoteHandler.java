/*
 * Only what 1 acts, chaining into the recover-password confirmation; its text leaves out the phone
 * number, unlike the one the settings button shows.
 */
package com.garneno.app.acc;

import android.os.Handler;
import android.os.Message;

/**
 * “请设置密码”提示框结果：找回密码(1)打开找回密码对话框；我知道了(2)只关闭提示.
 */
final class AccSettingNoteHandler extends Handler {
	private HBAccSettingApp app;

	AccSettingNoteHandler(HBAccSettingApp app) {
		this.app = app;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			HBAccSettingApp.showGetPasswordDialog(app, "密码将以短信发送到您绑定的手机，确定找回吗？");
		}
	}
}
