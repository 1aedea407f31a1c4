/*
 * Registration goes ahead only when the trimmed phone is non-empty and equals the confirmation
 * field. Otherwise the mismatch toast shows, even when both fields are empty. The phone is kept on
 * the activity so the result handler can save it.
 */
package com.garneno.app.acc;

import android.view.View;

import com.garneno.app.dialog.Toaster;
import com.garneno.service.api.ApiRequest;

/**
 * 注册按钮：两次输入的号码相同才以该号码注册 (ApiRequest 0001，结果给 RegeditHandler).
 */
final class RegeditClickListener implements View.OnClickListener {
	private HBRegeditApp app;

	RegeditClickListener(HBRegeditApp app) {
		this.app = app;
	}

	@Override
	public final void onClick(View v) {
		String phone = app.regPhoneField.getText().toString().trim();
		if (phone.equals("") || !phone.equals(app.confirmPhoneField.getText().toString().trim())) {
			new Toaster(app.context, "两次输入的手机号码不一致");
			return;
		}
		app.phoneNumber = phone;
		new ApiRequest(app.handler, app.context, true, false).executeForPhone("0001", phone);
	}
}
