/*
 * Handles the two buttons of HBSendEmailApp. Send builds an ACTION_SENDTO intent from the address,
 * subject and body fields, hands it to the system, then closes the screen. Cancel only closes it.
 */
package com.garneno.app.sms;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.garneno.app.R;

/**
 * 发送邮件界面的按钮: 发送交给系统邮件程序, 取消关闭界面.
 */
final class EmailClickListener implements View.OnClickListener {
	private HBSendEmailApp app;

	EmailClickListener(HBSendEmailApp app) {
		super();
		this.app = app;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.com_email_send: {
			// Only the address goes into the mailto URI; the subject and body travel as extras.
			Intent intent = new Intent(Intent.ACTION_SENDTO,
					Uri.parse("mailto:" + app.addressView.getText().toString()));
			intent.putExtra(Intent.EXTRA_SUBJECT, app.themeEdit.getText().toString());
			intent.putExtra(Intent.EXTRA_TEXT, app.contentEdit.getText().toString());
			app.startActivity(intent);
			app.finish();
			break;
		}
		case R.id.com_email_cancel:
			app.finish();
			break;
		default:
			break;
		}
	}
}
