/*
 * Closes the date dialog and leaves the birthday field and the picked date fields as they were.
 */
package com.garneno.app.acc;

import android.content.DialogInterface;

/**
 * 日期对话框“取消”.
 */
final class DateNegativeListener implements DialogInterface.OnClickListener {
	private HBUserInfoSettingApp app;

	DateNegativeListener(HBUserInfoSettingApp app) {
		this.app = app;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
