package com.garneno.app.main;

import android.content.DialogInterface;
import android.content.Intent;

import com.garneno.app.call.MaxContactEditApp;
import com.garneno.app.tools.ItemData;

import jzt.max.MaxApplication;

final class RecordMenuClickListener implements DialogInterface.OnClickListener {

	private RecordLongClickListener holder;

	RecordMenuClickListener(RecordLongClickListener holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The cases follow the order of the menu strings in RecordLongClickListener: delete this
		// record, delete the group, add a new contact, edit the number before calling.
		switch (which) {
		case 0:
			// The record is fetched by position at click time, so it is whatever the adapter holds
			// at that position then.
			HBRecordScreen.deleteRecord(holder.adapter.recordScreen, holder.adapter.recordScreen.adapter.getRecord(holder.position));
			break;
		case 1:
			HBRecordScreen.deleteNumberRecords(holder.adapter.recordScreen, holder.adapter.recordScreen.adapter.getRecord(holder.position));
			break;
		case 2:
			final ItemData contact = new ItemData();
			contact.children.add(holder.adapter.recordScreen.adapter.getRecord(holder.position).getPhone());
			Intent intent = new Intent(holder.adapter.recordScreen.context,
					MaxContactEditApp.class);
			intent.putExtra("CONTACT",
					contact);
			holder.adapter.recordScreen.startActivity(intent);
			break;
		case 3:
			
			// The number is handed over through appTag before switching to the call tab.
			MaxApplication.getInstance().appTag = holder.adapter.recordScreen.adapter.getRecord(holder.position).getPhone();
			MaxApplication.getInstance().getMainScreen().bottomBar.switchTab("call");
			
			break;
		default:
			break;
		}
	}
}
