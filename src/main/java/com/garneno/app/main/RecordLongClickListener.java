package com.garneno.app.main;

import android.app.AlertDialog;
import android.view.View;

final class RecordLongClickListener implements View.OnLongClickListener {

	final int position;

	final CallRecordAdapter adapter;

	RecordLongClickListener(CallRecordAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		// The menu order must match the cases in RecordMenuClickListener. The long click is
		// consumed, so the row's click does not follow it.
		new AlertDialog.Builder(adapter.recordScreen)
				.setTitle(adapter.recordScreen.adapter.getRecord(position).getPhone())
				.setItems(new String[] {"删除该条通话记录", "删除该组通话记录","添加新联系人", "呼叫前编辑号码" },
						new RecordMenuClickListener(this))
				.show();
		return true;
	}
}
