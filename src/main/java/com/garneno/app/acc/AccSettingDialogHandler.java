/*
 * Only what 1 does anything: it blanks the stored account and password with empty strings and
 * finishes the activity; every other code is ignored.
 */
package com.garneno.app.acc;

import android.os.Handler;
import android.os.Message;

import jzt.max.data.SystemConfig;

/**
 * “清除账号信息”确认框结果：确定(1)清除保存的账号和密码并退出；取消(2)只关闭对话框.
 */
final class AccSettingDialogHandler extends Handler {
	private HBAccSettingApp app;

	AccSettingDialogHandler(HBAccSettingApp app) {
		this.app = app;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			SystemConfig.setAccount("");
			SystemConfig.setPassword("");
			app.finish();
		}
	}
}
