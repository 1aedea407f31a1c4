package com.garneno.app.util;

import android.view.View;

/* package */final class DialogDismissListener implements View.OnClickListener {
	private CustomDialog dialog;
	
	DialogDismissListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// Closes the dialog without notifying any handler.
		dialog.dismiss();
	}
}
