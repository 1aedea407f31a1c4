/*
 * Copies each date-picker change into the activity's year, month and day fields, with month kept
 * zero-based as the picker reports it.
 */
package com.garneno.app.acc;

import android.widget.DatePicker;

/**
 * 生日控件变化：记下选中的年月日.
 */
final class BirthdayChangedListener implements DatePicker.OnDateChangedListener {
	private HBUserInfoSettingApp app;

	BirthdayChangedListener(HBUserInfoSettingApp app) {
		this.app = app;
	}

	@Override
	public final void onDateChanged(DatePicker view, int year, int month, int day) {
		app.year = year;
		app.month = month;
		app.day = day;
	}
}
