package com.garneno.app.main;

import android.os.Message;

final class RecordRefreshTask implements Runnable {
	private HBRecordScreen screen;
	RecordRefreshTask(HBRecordScreen screen) {
		this.screen = screen;
	}
	@Override
	public void run() {
		// 更新通话记录数据
		Message msg = screen.handler.obtainMessage();

		// application.records is replaced with a fresh load. Message 4097 then regroups and
		// redraws.
		screen.application.records = HBRecordScreen.loadCallRecords(screen);
		msg = screen.handler.obtainMessage();
		msg.what = 4097;
		screen.handler.sendMessage(msg);
	}

}
