/*
 * Handles the transfer notice reply (what 6). It closes the progress dialog, shows the server's
 * description in a toast, and finishes the page only when the request succeeded; other codes are
 * ignored.
 */
package com.garneno.app.fill;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.garneno.app.dialog.Toaster;
import jzt.max.net.TransferNoticeRequest;

/**
 * Reply to the transfer notice: shows the server's text and closes the page on success.
 */
final class TransferNoticeResultHandler extends Handler {
	private HBSendTransMessageApp activity;

	TransferNoticeResultHandler(HBSendTransMessageApp activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 6:
				if (activity.dialog != null && activity.dialog.isShowing()) {
					// dismiss on a window that is gone throws BadTokenException; catching it lets
					// the toast below still show.
					try {
						activity.dialog.dismiss();
					} catch (WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
				}
				TransferNoticeRequest request = (TransferNoticeRequest) msg.obj;
				// The description is shown on failure too, so the user sees the server's reason.
				new Toaster(activity, request.getErrorDesc());
				if (request.isSuccess()) {
					activity.finish();
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
