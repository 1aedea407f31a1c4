/*
 * Writes speed-dial slots. handleMessage takes a typed number, looks up a matching contact and
 * stores the slot with the contact's name and index, or with blanks if none matches. saveSlot
 * updates the slot entry and the parallel phones, names and ids arrays, then saves each array as
 * one comma-joined preference and redraws the grid.
 */
package com.garneno.app.call;

import android.os.Handler;
import android.os.Message;

import com.garneno.app.tools.ItemData;
import com.garneno.app.tools.ItemFinder;

/**
 * 1 carries the number typed in the self-input dialog (obj) for the selected slot.
 */
final class FastCallHandler extends Handler {
	private HBFastCallSetting setting;

	FastCallHandler(HBFastCallSetting setting) {
		this.setting = setting;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Surrounding spaces are trimmed before the lookup and before saving.
			String number = ((String) msg.obj).trim();
			ItemData item = ItemFinder.findItemByAlias(number, setting);
			if (item != null) {
				saveSlot(setting, number, item.summary, item.index);
			} else {
				// A number with no contact is stored with a blank name and photo id -1.
				saveSlot(setting, number, " ", -1);
			}
			break;
		}
	}

	/**
	 * Writes the selected slot and stores all nine slots again in "fast_call_setting". Blank
	 * fields are a single space, as in the defaults, so that split keeps every slot.
	 */
	static void saveSlot(HBFastCallSetting setting, String number, String name, int photoId) {
		FastCallEntry entry = (FastCallEntry) setting.callItems.get(setting.selectedIndex);
		entry.number = number;
		entry.name = name;
		entry.photoId = photoId;
		setting.phones[setting.selectedIndex] = number;
		setting.names[setting.selectedIndex] = name;
		// The int is stored as text, so -1 becomes "-1".
		setting.ids[setting.selectedIndex] = photoId + "";
		String phone = "";
		String names = "";
		String id = "";
		// Commas go between slots only, so ["1","2","3"] becomes "1,2,3" with no trailing comma.
		for (int i = 0; i < setting.phones.length; ++i) {
			phone += setting.phones[i];
			names += setting.names[i];
			id += setting.ids[i];
			if (i != setting.phones.length - 1) {
				phone += ",";
				names += ",";
				id += ",";
			}
		}
		setting.prefsEditor.putString("phone", phone);
		setting.prefsEditor.putString("name", names);
		setting.prefsEditor.putString("id", id);
		// commit writes the preferences synchronously before the grid is redrawn.
		setting.prefsEditor.commit();
		setting.adapter.notifyDataSetChanged();
	}
}
