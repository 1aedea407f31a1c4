/*
 * Shows an email form with an address view, subject and body fields, and send and cancel buttons
 * handled by one listener that receives this activity. The address comes from the "email_address"
 * intent extra and is shown only when it is not empty.
 */
package com.garneno.app.sms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garneno.app.R;

/**
 * 发送邮件界面
 * 
 *
 */
public class HBSendEmailApp extends Activity {
	Context context;

	private Button sendButton;
	private Button cancelButton;

	EditText contentEdit;
	EditText themeEdit;
	TextView addressView;

	private View.OnClickListener clickListener = new EmailClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_email);
		context = this;
		addressView = (TextView) findViewById(R.id.email_address);
		themeEdit = (EditText) findViewById(R.id.email_theme);
		contentEdit = (EditText) findViewById(R.id.email_content);

		sendButton = (Button) findViewById(R.id.com_email_send);
		cancelButton = (Button) findViewById(R.id.com_email_cancel);

		sendButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// The extra is required: a missing bundle or key makes this line throw, and an empty
		// string leaves the address view with its layout text.
		String email = extras.get("email_address").toString();
		if (!email.equals("")) {

			addressView.setText(extras.get("email_address").toString());
		}
		
	}

	// 设置手机返回按键的操作
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Back closes the form without sending.
			finish();
			handled = true;
		}
		return handled;
	}
}
