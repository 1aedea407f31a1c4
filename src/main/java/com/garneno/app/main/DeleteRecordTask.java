package com.garneno.app.main;

import jzt.max.data.CallRecordHelper;
import jzt.max.data.session.CallRecord;

final class DeleteRecordTask implements Runnable {

	private HBRecordScreen screen;

	private CallRecord record;

	DeleteRecordTask(HBRecordScreen screen, CallRecord record) {
		this.screen = screen;
		this.record = record;
	}

	public void run() {
		// Source 1 records are deleted by id from the call log. Other records are deleted by the
		// "id" column and also removed from screen.records.
		if (record.getSource() == 1) {
			CallRecordHelper.deleteCallLog(screen, record
					.getId());
			screen.application.records.remove(record);
		} else {
			CallRecordHelper.deleteRecordsByColumns(
					new String[] { "id" },
					new String[] { Long.toString(record.getId()) });
			screen.application.records.remove(record);
			HBRecordScreen.allCallRecords.remove(record);
		}
		// Message 4098 makes RecordHandler regroup and notify the adapter.
		screen.handler.sendEmptyMessage(4098);
	}
}
