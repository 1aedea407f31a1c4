/*
 * Finishes the held Activity when the dialog is cancelled, for example with the back key.
 * dismiss() does not fire onCancel, so closing the dialog in code leaves the screen open.
 */
package com.garneno.app.fill;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Cancelling the progress dialog of CommonUtils.showProgress closes the screen that showed it.
 */
public final class BackOnCancelListener implements DialogInterface.OnCancelListener {
	private Activity activity;

	public BackOnCancelListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
