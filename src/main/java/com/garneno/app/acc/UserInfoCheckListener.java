/*
 * Reacts only to a button becoming checked, so the partner's unchecked callback is ignored. The
 * boy button selects headImageIds index 0 and the other selects index 1.
 */
package com.garneno.app.acc;

import android.widget.CompoundButton;

/**
 * 性别单选：男 "0"，女 "1"，头像随之改变.
 */
final class UserInfoCheckListener implements CompoundButton.OnCheckedChangeListener {
	private HBUserInfoSettingApp app;

	UserInfoCheckListener(HBUserInfoSettingApp app) {
		this.app = app;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		if (checked) {
			app.sexCode = button == app.boyRadio ? "0" : "1";
			app.headImage.setImageResource(app.headImageIds[button == app.boyRadio ? 0 : 1]);
		}
	}
}
