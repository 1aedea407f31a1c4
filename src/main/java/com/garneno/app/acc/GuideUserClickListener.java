/*
 * The contact button starts the address book for a result with request code 0, and the reply
 * arrives in the guide activity. Any other button stores the trimmed phone field and calls
 * bindPhone.
 */
package com.garneno.app.acc;

import android.content.Intent;
import android.view.View;

import com.garneno.app.R;
import com.garneno.app.call.AddressBookApp;

/**
 * 引导界面按钮：马上体验/老用户 绑定号码；选联系人把其号码填入号码框.
 */
final class GuideUserClickListener implements View.OnClickListener {
	private HBGuideUser user;

	GuideUserClickListener(HBGuideUser user) {
		this.user = user;
	}

	@Override
	public final void onClick(View v) {
		if (v.getId() == R.id.sel_contact) {
			user.startActivityForResult(new Intent(user, AddressBookApp.class), 0);
		} else {
			user.phone = user.phoneField.getText().toString().trim();
			HBGuideUser.bindPhone(user);
		}
	}
}
