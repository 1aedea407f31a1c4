/*
 * Writes the last picked date into the birthday field. The month is stored zero-based as the
 * picker reports it, so +1 turns January's 0 into 1 before padding.
 */
package com.garneno.app.acc;

import android.content.DialogInterface;

/**
 * 日期对话框“确定”：把选中的日期 (yyyy-MM-dd) 写入生日框.
 */
final class DatePositiveListener implements DialogInterface.OnClickListener {
	private HBUserInfoSettingApp app;

	DatePositiveListener(HBUserInfoSettingApp app) {
		this.app = app;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		app.birthdayField.setText(app.year + "-" + HBUserInfoSettingApp.padTwoDigits(app.month + 1) + "-"
				+ HBUserInfoSettingApp.padTwoDigits(app.day));
	}
}
