/*
 * Finishes the contact editor once a background save reports back through this handler. On a
 * success message it closes the progress dialog, reloads ContactManager's local contacts and
 * returns the edited item to the caller as the activity result. On a failure message it closes the
 * dialog and shows a toast, and the editor stays open.
 */
package com.garneno.app.call;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.garneno.app.dialog.Toaster;
import com.garneno.app.tools.ContactManager;

/**
 * Result of ContactSaveThread: 6 saved, 7 failed.
 */
final class ContactEditHandler extends Handler {
	private MaxContactEditApp app;

	ContactEditHandler(MaxContactEditApp app) {
		this.app = app;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 6:
			dismissProgress();
			// The reload happens before finish(), so the screen that started the editor sees the
			// saved contact when it resumes.
			ContactManager.getInstance(app).loadLocalContacts();
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("CONTACT", app.item);
			intent.putExtras(bundle);
			// The caller reads the saved ItemData from the extras under "CONTACT".
			app.setResult(Activity.RESULT_OK, intent);
			app.finish();
			break;
		case 7:
			dismissProgress();
			new Toaster(app, "保存联系人失败");
			break;
		}
	}

	/**
	 * The dialog is dismissed only while it is showing. A BadTokenException means the window has
	 * already gone, so it is logged and ignored.
	 */
	private void dismissProgress() {
		if (app.progressDialog != null && app.progressDialog.isShowing()) {
			try {
				app.progressDialog.dismiss();
			} catch (WindowManager.BadTokenException e) {
				e.printStackTrace();
			}
		}
	}
}
