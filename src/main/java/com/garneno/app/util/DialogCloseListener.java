/*
 * Closes the dialog on any click, without sending a message.
 */
package com.garneno.app.util;

import android.view.View;

/* package */final class DialogCloseListener implements View.OnClickListener {
	private CustomDialog dialog;
	
	DialogCloseListener(CustomDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}
