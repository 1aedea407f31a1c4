/*
 * Carries out the long-press menu choice for a call record. The which index follows the item order
 * in RecordLongClickListener: 0 deletes one record, 1 deletes all of that number's records, 2
 * opens a new contact with the number, and 3 sends the number to the call tab. Each case fetches
 * the record by position when the item is clicked.
 */
package com.garneno.app.main;

import android.content.DialogInterface;
import android.content.Intent;

import com.garneno.app.call.MaxContactEditApp;
import com.garneno.app.tools.ItemData;

import jzt.max.MaxApplication;

final class RecordMenuClickListener implements DialogInterface.OnClickListener {

	private RecordLongClickListener longClick;

	RecordMenuClickListener(RecordLongClickListener longClick) {
		this.longClick = longClick;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			HBRecordScreen.deleteRecord(longClick.adapter.recordScreen, longClick.adapter.recordScreen.adapter.getRecord(longClick.position));
			break;
		case 1:
			HBRecordScreen.deleteNumberRecords(longClick.adapter.recordScreen, longClick.adapter.recordScreen.adapter.getRecord(longClick.position));
			break;
		case 2:
			// A fresh ItemData carries only the phone number, added as its single child, into the
			// contact editor.
			final ItemData contact = new ItemData();
			contact.children.add(longClick.adapter.recordScreen.adapter.getRecord(longClick.position).getPhone());
			Intent intent = new Intent(longClick.adapter.recordScreen.context,
					MaxContactEditApp.class);
			intent.putExtra("CONTACT",
					contact);
			longClick.adapter.recordScreen.startActivity(intent);
			break;
		case 3:
			
			// appTag is set before the tab switch, so the number is already stored when the call
			// tab opens.
			MaxApplication.getInstance().appTag = longClick.adapter.recordScreen.adapter.getRecord(longClick.position).getPhone();
			MaxApplication.getInstance().getMainScreen().bottomBar.switchTab("call");
			
			break;
		default:
			break;
		}
	}
}
