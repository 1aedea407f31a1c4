package com.garneno.app.calllog;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.garneno.app.util.DialogUtils;

import jzt.max.net.InviteRequest;

/**
 * Handles the InviteRequest result sent with what = 3; other messages are ignored.
 */
final class SmsHandler extends Handler
{
	private ContactListAdapter owner;

	SmsHandler(ContactListAdapter contactListAdapter)
	{
		this.owner = contactListAdapter;
	}

	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
		case 3:
			if ((this.owner.progressDialog != null)
					&& (this.owner.progressDialog.isShowing()))
				try {
					this.owner.progressDialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			InviteRequest request = (InviteRequest) message.obj;
			// On success, open the SMS composer addressed to getPhone()'s value, with a body
			// built from the returned items. Otherwise show the error description.
			if (request.isSuccess()) {
				Uri uri = Uri.parse("smsto:" + request.getPhone());
				Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
				intent.putExtra(
								"sms_body",
								ContactListAdapter.joinFlaggedEntries(request.getItems()));
				this.owner.context.startActivity(intent);
			} else {
				DialogUtils.showMessageDialog(this.owner.context, null, null,
						request.getErrorDesc(), null, null, -1, -2);
			}
		}
	}
}
