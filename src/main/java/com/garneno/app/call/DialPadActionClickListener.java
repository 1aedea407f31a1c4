/*
 * Click listener for MaxVoipDialPanel's action buttons: call, delete, switching the call mode,
 * opening the call records, and adding the typed number to a new or existing contact. Each branch
 * reads or changes panel fields directly. The mode switch updates the flag, the stored preference,
 * both adapters and the icons together.
 */
package com.garneno.app.call;

import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Intents.Insert;
import android.view.View;

import com.garneno.app.R;
import com.garneno.app.dialog.Toaster;
import com.garneno.app.main.HBSettingsApp;
import com.garneno.app.sys.HBMakeCalls;
import com.garneno.app.tools.ActivityNavigator;
import com.garneno.app.tools.ItemData;

import jzt.max.data.SystemConfig;

/**
 * 绑定拨号盘按钮控制事件
 */
final class DialPadActionClickListener implements View.OnClickListener {
	private MaxVoipDialPanel panel;

	DialPadActionClickListener(MaxVoipDialPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
			// 呼叫
		case R.id.callBtn:
			// In save-money mode the call button searches or dials. Otherwise it dials the typed
			// input.
			if ((panel.saveMoneyMode)) {
				// The call method chosen here depends on the saveMoneyMode flag as it stands when
				// the button is tapped.
				panel.callBySaveMoney();
			} else {
				panel.callBySystem();
			}
			break;
			// 删除键
		case R.id.delBtn:
			// Removes the last character. An empty field is left unchanged.
			if (panel.phoneNumberText.getText().length() > 0) {
				// For example, "1380" becomes "138".
				String phone = panel.phoneNumberText.getText().toString().substring(0, panel.phoneNumberText.getText().length() - 1);
				panel.phoneNumberText.setText(phone);
			}
			break;
			// 切换呼叫方式
		case R.id.switchBtn:
			// The flag is flipped before the toast, the preference and the adapters read it, so
			// all of them see the new mode.
			panel.saveMoneyMode = !panel.saveMoneyMode;
			if (panel.saveMoneyMode) {
				new Toaster(panel.context, "呼叫切换为省钱方式，话费节省高达75%");
			} else {
				new Toaster(panel.context, "呼叫切换为普通方式，费用由当地移动运营商收取");
			}
			// The new mode is passed as 1 or 0 under "dial_mode_text".
			HBSettingsApp.savePreference(panel.context, "dial_mode_text", panel.saveMoneyMode ? 1 : 0);
			// contactAdapter is updated without a null check, so it must exist before this button
			// can be used.
			panel.contactAdapter.setSaveMoneyMode(panel.saveMoneyMode);
			// recentAdapter may be null, so it is updated only when present.
			if (panel.recentAdapter != null) {
				panel.recentAdapter.setDialMode(panel.saveMoneyMode);
			}
			// The icons are refreshed last, after every other piece of state holds the new mode.
			panel.updateDialModeIcons();
			break;
		case R.id.tipTv:
			// The call-records screen opens only when the stored account is non-null and
			// non-empty.
			if (SystemConfig.getUserPhone() != null && !"".equals(SystemConfig.getUserPhone())) {
				ActivityNavigator.switchActivity(panel.context, HBMakeCalls.class,
						null);
			}
			break;
			// 添加到已有联系人
		case R.id.add_to_exit_people:
			// Hands the typed number to the system insert-or-edit contact screen.
			Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
			intent.setType(Contacts.CONTENT_ITEM_TYPE);
			// The field's text is passed as a CharSequence, not a String.
			intent.putExtra(Insert.PHONE, panel.phoneNumberText.getText());
			panel.startActivity(intent);
			break;

			// 新联系人
		case R.id.new_people: {
			// 当前的号码
			String phone = panel.phoneNumberText.getText().toString();
			// The typed number becomes the first child of a new ItemData, which the edit screen
			// receives under "CONTACT".
			ItemData contact = new ItemData();
			// The new ItemData holds only this number, with no name.
			contact.children.add(phone);

			Bundle bundle = new Bundle();
			bundle.putSerializable("CONTACT", contact);
			ActivityNavigator.switchActivity(panel.context, MaxContactEditApp.class,
					bundle);
			break;
		}
		default:
			break;
		}
	}
}
