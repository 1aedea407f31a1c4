/*
 * Dismisses whatever dialog HBRecordDetailApp's dialog field holds at the moment of the click.
 */
package com.garneno.app.call;

import android.view.View;

/**
 * cancel_call of the multi-number dialog of HBRecordDetailApp: closes the dialog.
 */
final class CancelDialogListener implements View.OnClickListener {
	private HBRecordDetailApp app;

	CancelDialogListener(HBRecordDetailApp app) {
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		app.dialog.dismiss();
	}
}
