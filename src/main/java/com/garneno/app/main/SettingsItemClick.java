/*
 * Handles taps on settings rows. The dial-mode row opens a single-choice dialog at the saved
 * index, and the fast-call row starts HBFastCallSetting for a result. Each other known id flips a
 * boolean, saves it under its own preference key and swaps the switch background to match.
 */
package com.garneno.app.main;

import android.content.Intent;
import android.view.View;

import com.garneno.app.R;
import com.garneno.app.call.HBFastCallSetting;
import com.garneno.app.util.DialogUtils;

/**
 * Each row's tag must be a SettingsItemHolder. Its settingId picks the action; unknown ids do
 * nothing.
 */
final class SettingsItemClick implements View.OnClickListener {
	
	private HBSettingsApp app;
	
	SettingsItemClick(HBSettingsApp app) {
		this.app = app;
	}
	@Override
	public final void onClick(View v) {
		SettingsItemHolder item = (SettingsItemHolder) v.getTag();
		switch (item.settingId) {
		case 17:
			// The stored dial_mode_text must parse as an int; the default 1 preselects index 1 of
			// modeOptions.
			int selectedIndex = Integer.parseInt(HBSettingsApp.loadPreference(app,
					"dial_mode_text", 1).toString());
			DialogUtils.showSingleChoiceDialog(app, app.handler,
					"优选拨号模式", app.modeOptions, selectedIndex);
			break;
		case 18:
			// Toggle steps shared by ids 18, 20, 49, 65 and 66: flip the holder's flag, save it,
			// then show the matching drawable; for example, false becomes true and shows
			// btn_settings_switch_sel.
			item.selected = !item.selected;
			HBSettingsApp
					.savePreference(app, "dial_search_switch",
							item.selected);
			item.switchView
					.setBackgroundResource((item.selected)? R.drawable.btn_settings_switch_sel:R.drawable.btn_settings_switch);
			break;
		case 19:
			Intent intent = new Intent(app,
					HBFastCallSetting.class);
			// 4097 is the request code that will come back with this activity's result.
			app.startActivityForResult(intent,
					4097);
			break;
		case 20:
			item.selected = !item.selected;
			HBSettingsApp.savePreference(app, "analog_tingtone_switch",
					item.selected);
			item.switchView
					.setBackgroundResource((item.selected)? R.drawable.btn_settings_switch_sel:R.drawable.btn_settings_switch);
			break;
		case 49:
			item.selected = !item.selected;
			HBSettingsApp
					.savePreference(app, "show_photo_switch",
							item.selected);
			item.switchView
					.setBackgroundResource((item.selected)? R.drawable.btn_settings_switch_sel:R.drawable.btn_settings_switch);
			break;
		case 65:
			item.selected = !item.selected;
			HBSettingsApp
					.savePreference(app, "show_phone_switch",
							item.selected);
			item.switchView
					.setBackgroundResource((item.selected)? R.drawable.btn_settings_switch_sel:R.drawable.btn_settings_switch);
			break;
		case 66:
			item.selected = !item.selected;
			HBSettingsApp
					.savePreference(app, "show_contact_photo_switch",
							item.selected);
			item.switchView
					.setBackgroundResource((item.selected)? R.drawable.btn_settings_switch_sel:R.drawable.btn_settings_switch);
			break;
		default:
			break;
		}
	}
}
