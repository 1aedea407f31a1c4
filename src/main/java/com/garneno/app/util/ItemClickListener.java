/*
 * Reports which list row was clicked to a Handler, then closes the dialog.
 */
package com.garneno.app.util;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

/* package */final class ItemClickListener implements AdapterView.OnItemClickListener {
	private CustomDialog dialog;
	private Handler handler;
	/**
	 * Stays 2 because nothing here changes it, so receivers recognize list choices by this code.
	 */
	private int messageWhat = 2;
	
	ItemClickListener(Handler handler, CustomDialog dialog) {
		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Message msg = new Message();
		msg.what = messageWhat;
		// Only the adapter position is sent; the row id is dropped.
		msg.arg1 = position;
		handler.sendMessage(msg);
		dialog.dismiss();
	}
}
