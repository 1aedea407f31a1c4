/*
 * Handles the three buttons of the account settings screen. Save writes the trimmed phone, account
 * and password fields to SystemConfig, shows a toast and closes. Back defers to exitOrClear. The
 * recover link asks for confirmation and names the stored phone in the question.
 */
package com.garneno.app.acc;

import android.view.View;

import com.garneno.app.R;
import com.garneno.app.dialog.Toaster;
import jzt.max.data.SystemConfig;

/**
 * 账户设置界面按钮监听器：保存、返回、找回密码.
 */
final class AccSettingClickListener implements View.OnClickListener {
	private HBAccSettingApp app;

	AccSettingClickListener(HBAccSettingApp app) {
		this.app = app;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_but:
			SystemConfig.setUserPhone(app.phoneField.getText().toString().trim());
			SystemConfig.setAccount(app.accountField.getText().toString().trim());
			SystemConfig.setPassword(app.passwordField.getText().toString().trim());
			new Toaster(app, "账户信息已保存");
			app.finish();
			break;
		case R.id.left_but:
			app.exitOrClear();
			break;
		case R.id.get_psw:
			HBAccSettingApp.showGetPasswordDialog(app, "密码将以短信发送到您绑定的手机" + SystemConfig.getUserPhone() + "，确定找回吗？");
			break;
		}
	}
}
