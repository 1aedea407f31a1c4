/*
 * Click listener shared by HBFastCallSetting's screen buttons and its slot picker dialog. Dialog
 * options first dismiss the dialog, then start a contact pick, open the input dialog or clear the
 * slot. The slot that gets written is setting.selectedIndex, chosen earlier by
 * FastCallItemClickListener.
 */
package com.garneno.app.call;

import android.content.Intent;
import android.view.View;

import com.garneno.app.R;
import com.garneno.app.main.HBSettingsApp;
import com.garneno.app.util.DialogUtils;

/**
 * Clicks of the speed-dial screen (back, number switch) and of its slot option dialog (pick a
 * contact, type a number, clear the slot, cancel).
 */
final class FastCallClickListener implements View.OnClickListener {
	private HBFastCallSetting setting;

	FastCallClickListener(HBFastCallSetting setting) {
		this.setting = setting;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_bar_left_layout:
			setting.finish();
			break;
		case R.id.switch_img:
			setting.showNumber = !setting.showNumber;
			// The switch state is stored as a boolean preference, and then the button image is
			// changed to match.
			HBSettingsApp.savePreference(setting, "show_quick_dial_number_switch", setting.showNumber);
			if (setting.showNumber) {
				setting.switchButton.setBackgroundResource(R.drawable.fastcall_open);
			} else {
				setting.switchButton.setBackgroundResource(R.drawable.fastcall_close);
			}
			break;
		case R.id.cancelBtn:
			setting.pickerDialog.dismiss();
			break;
		case R.id.choice_tv:
			setting.pickerDialog.dismiss();
			// The picked contact comes back in onActivityResult under "CONTACT".
			setting.startActivityForResult(new Intent(setting, AddressBookApp.class), 0);
			break;
		case R.id.selfinput_tv:
			setting.pickerDialog.dismiss();
			// The final 1 is the message code FastCallHandler handles for a typed number.
			DialogUtils.showInputDialog(setting, setting.handler, "输入号码", "请输入电话号码", 1);
			break;
		case R.id.clear_tv:
			setting.pickerDialog.dismiss();
			// Clearing writes single spaces and photo id -1, the same values as an empty slot.
			FastCallHandler.saveSlot(setting, " ", " ", -1);
			break;
		}
	}
}
