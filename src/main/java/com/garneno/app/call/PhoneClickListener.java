/*
 * Keeps the number and name given at construction and passes both to HBRecordDetailApp.startCall
 * on every click.
 */
package com.garneno.app.call;

import android.view.View;

/**
 * Number row of HBRecordDetailApp: calls that number.
 */
final class PhoneClickListener implements View.OnClickListener {
	private HBRecordDetailApp app;
	private String phone;
	private String name;

	PhoneClickListener(HBRecordDetailApp app, String phone, String name) {
		this.app = app;
		this.phone = phone;
		this.name = name;
	}

	@Override
	public void onClick(View v) {
		HBRecordDetailApp.startCall(app, phone, name);
	}
}
