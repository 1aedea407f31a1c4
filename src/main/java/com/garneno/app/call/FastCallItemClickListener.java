/*
 * Item click listener for the speed-dial grid. It records which slot was tapped, then opens the
 * picker.
 */
package com.garneno.app.call;

import android.view.View;
import android.widget.AdapterView;

/**
 * A grid slot opens the option dialog for that slot. Slot 0 is the fixed 一键抢票 entry and can't
 * be changed.
 */
final class FastCallItemClickListener implements AdapterView.OnItemClickListener {
	private HBFastCallSetting setting;

	FastCallItemClickListener(HBFastCallSetting setting) {
		this.setting = setting;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		if (position == 0) {
			return;
		}
		// The index is stored before the dialog opens, because the later pick, input or clear
		// writes to this slot.
		setting.selectedIndex = position;
		HBFastCallSetting.showPickerDialog(setting);
	}
}
