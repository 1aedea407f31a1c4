/*
 * Turns a category list into the page HBRainMessageListApp shows. The list stays in all between
 * messages, so message 1 pages through whatever message 0 last stored.
 */
package com.garneno.app.sms;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * 0: a category's messages arrived (obj); they are kept and counted in pages. 1 (and 0 after
 * it): messages becomes the current page and the dialog shows it.
 */
final class RainMsgHandler extends Handler {
	private HBRainMessageListApp app;
	private List all;

	RainMsgHandler(HBRainMessageListApp app) {
		super();
		this.app = app;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			all = (List) msg.obj;
			// Ceiling division: 23 messages with pageSize 10 give (23 + 9) / 10 = 3 pages.
			app.pageCount = (all.size() + app.pageSize - 1) / app.pageSize;
		case 1:
			int from = app.currentPage * app.pageSize;
			// subList is a view of all; on 23 messages, page 2 covers 20 to 23.
			app.messages = all.subList(from, Math.min(from + app.pageSize, all.size()));
			app.dialogShowing = true;
			app.showRainMessageDialog();
			break;
		default:
			break;
		}
	}
}
