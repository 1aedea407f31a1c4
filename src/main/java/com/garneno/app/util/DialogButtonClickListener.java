/*
 * Tells a Handler which dialog button was pressed by sending its 'which' value as an empty
 * message, recording it on the dialog first.
 */
package com.garneno.app.util;

import android.os.Handler;
import android.view.View;

/**
 * button onclick listener 
 */
/* package */final class DialogButtonClickListener implements View.OnClickListener {
	private Handler handler;
	private int which;
	private CustomDialog dialog;

	DialogButtonClickListener(Handler handler, int which, CustomDialog dialog) {
		this.handler = handler;
		this.which = which;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// A 'which' of -2 sends nothing, but the dialog is still dismissed.
		if (handler != null && which != -2) {
			dialog.setDialogType(which);
			handler.sendEmptyMessage(which);
		}
		dialog.dismiss();
	}
}
