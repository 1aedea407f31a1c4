/*
 * Handler that reports HBContactEditApp's save result back on the handler's thread.
 */
package com.garneno.app.call;

import android.os.Handler;
import android.os.Message;

import com.garneno.app.dialog.Toaster;

/**
 * Save result of HBContactEditApp (what = the result of save()): 0 closes the editor, otherwise a
 * toast.
 */
final class EditHandler extends Handler {
	private HBContactEditApp app;

	EditHandler(HBContactEditApp app) {
		this.app = app;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only 0 closes the editor. Every other value leaves it open after the toast.
		if (msg.what == 0)
			app.finish();
		else
			new Toaster(app, "保存联系人失败");
	}
}
