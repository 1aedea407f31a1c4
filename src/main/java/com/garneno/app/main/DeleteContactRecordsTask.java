/*
 * Removes every call for one record's phone number. It deletes the call-log entries, deletes the
 * stored rows whose phone column matches, and drops matching entries from application.records. It
 * then posts message 4098 so the screen regroups and redraws.
 */
package com.garneno.app.main;

import java.util.Iterator;

import jzt.max.data.CallRecordHelper;
import jzt.max.data.session.CallRecord;

final class DeleteContactRecordsTask implements Runnable {

	private HBRecordScreen screen;

	private CallRecord record;

	DeleteContactRecordsTask(HBRecordScreen screen, CallRecord record) {
		this.screen = screen;
		this.record = record;
	}

	public void run() {
		CallRecordHelper.deleteCallLogsByNumber(screen, record
				.getPhone());
		CallRecordHelper.deleteRecordsByColumns(
				new String[] { "phone" },
				new String[] { record.getPhone() });

		// Iterator.remove lets matches be dropped during the walk without a
		// ConcurrentModificationException.
		Iterator it = screen.application.records.iterator();
		while (it.hasNext()) {
			CallRecord rcd = (CallRecord) it.next();
			if (rcd.getPhone().equals(record.getPhone())) {
				it.remove();
			}
		}

		screen.handler.sendEmptyMessage(4098);
	}
}
