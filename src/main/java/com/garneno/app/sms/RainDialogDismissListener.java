/*
 * Clears HBRainMessageListApp.dialogShowing however the page dialog closes, so
 * RainMsgItemClickListener accepts the next category tap.
 */
package com.garneno.app.sms;

import android.content.DialogInterface;

/**
 * The page dialog is gone: a category row may open it again.
 */
final class RainDialogDismissListener implements DialogInterface.OnDismissListener {
	private HBRainMessageListApp app;

	RainDialogDismissListener(HBRainMessageListApp app) {
		super();
		this.app = app;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		app.dialogShowing = false;
	}
}
