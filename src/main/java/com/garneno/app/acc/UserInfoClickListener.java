/*
 * Routes the profile screen's clicks. The avatar opens the picker popup and the birthday field
 * shows dialog id 0. Save sends command 0017 with nickname, sex code, birthday, city and signature
 * in that order, and its reply goes to the activity's handler. Back closes the screen.
 */
package com.garneno.app.acc;

import android.view.View;

import com.garneno.app.R;
import com.garneno.service.api.ApiRequest;

/**
 * 个性设置界面：头像、生日、保存、返回.
 * 保存的命令码 0017 是这里选定的 (旧接口的资料保存命令)。
 */
final class UserInfoClickListener implements View.OnClickListener {
	private HBUserInfoSettingApp app;

	UserInfoClickListener(HBUserInfoSettingApp app) {
		this.app = app;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.userinfo_headimg:
			HBUserInfoSettingApp.showHeadImagePopup(app);
			break;
		case R.id.accset_birthday:
			app.showDialog(0);
			break;
		case R.id.right_but:
			new ApiRequest(app.handler, app.context, true, false).execute("0017", new String[] {
					app.nickNameField.getText().toString(), app.sexCode, app.birthdayField.getText().toString(),
					app.cityField.getText().toString(), app.selfWriteField.getText().toString() },
					"", "", false, 0, 1);
			break;
		case R.id.left_but:
			app.finish();
			break;
		}
	}
}
