/*
 * Finishes the activity behind bottom.context when the exit confirmation reports what 1; other
 * results leave it open. That context must be an Activity.
 */
package com.garneno.app.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * 退出确认结果 (ExitHelper.exit)：确定(1)关闭所在界面.
 */
final class BottomHandler extends Handler {
	private HBMainBottom bottom;

	BottomHandler(HBMainBottom bottom) {
		this.bottom = bottom;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			((Activity) bottom.context).finish();
		}
	}
}
