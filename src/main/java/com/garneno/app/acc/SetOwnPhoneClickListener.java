/*
 * Only the confirm button acts. A blank field keeps whatever phoneNumber the activity already
 * holds, so bindPhone may run with a number that was never typed.
 */
package com.garneno.app.acc;

import android.view.View;

import com.garneno.app.R;

/**
 * 设置本机号码界面：确定按钮以输入的号码 (未输入时用传入的号码) 绑定.
 */
final class SetOwnPhoneClickListener implements View.OnClickListener {
	private HBSetOwnPhone activity;

	SetOwnPhoneClickListener(HBSetOwnPhone activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (v.getId() == R.id.zcok_but) {
			String typed = activity.phoneField.getText().toString().trim();
			if (!typed.equals(""))
				activity.phoneNumber = typed;
			HBSetOwnPhone.bindPhone(activity);
		}
	}
}
