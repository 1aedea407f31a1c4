/*
 * When a dialog is cancelled, aborts the pending request stored under the negated item id and
 * re-enables clicks.
 */
package com.lordafen.complete;

import android.content.DialogInterface;

import com.lordafen.complete.download.RequestTask;

final class DialogCancelListener implements DialogInterface.OnCancelListener
{
	private final int itemId;
	final AppWallActivity activity;

	DialogCancelListener(AppWallActivity a, int id)
	{
		activity = a;
		itemId = id;
	}

	@Override
	public final void onCancel(DialogInterface dialog)
	{
		// Item 7 looks up the key "-7"; if there is no entry, nothing is aborted.
		RequestTask task = (RequestTask) activity.networkMap.get(String.valueOf(-itemId));
		if (task != null)
			task.abort();

		activity.isClicked = false;
	}
}
