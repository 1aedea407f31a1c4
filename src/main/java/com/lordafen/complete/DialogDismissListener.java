/*
 * Clears the activity's click guard whenever a dialog is dismissed, so the next item tap is
 * accepted.
 */
package com.lordafen.complete;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener
{
	final AppWallActivity activity;

	DialogDismissListener(AppWallActivity a)
	{
		activity = a;
	}

	@Override
	public final void onDismiss(DialogInterface dialog)
	{
		activity.isClicked = false;
	}
}
