/*
 * On a confirm click, sends the text typed into an input field to a Handler and then closes the
 * dialog.
 */
package com.garneno.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/* package */final class InputConfirmListener implements View.OnClickListener {
	private Context context;
	private EditText input;
	private CustomDialog dialog;
	private Handler handler;
	private int messageWhat;
	
	InputConfirmListener(EditText input, Context context, int messageWhat, Handler handler, CustomDialog dialog) {
		this.input = input;
		this.context = context;
		this.messageWhat = messageWhat;
		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Empty text only shows a toast and sends nothing, while whitespace-only text still counts
		// as input; the dialog is dismissed either way.
		if (input.getText().toString().equals("")) {
			Toast.makeText(context, "对不起，您的输入为空。", Toast.LENGTH_LONG).show();
		} else {
			Message msg = new Message();
			msg.what = messageWhat;
			// The receiver gets the text as a String in obj, under the code messageWhat.
			msg.obj = input.getText().toString();
			handler.sendMessage(msg);
		}
		dialog.dismiss();
	}
}
