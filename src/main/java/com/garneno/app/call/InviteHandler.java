/*
 * Receives the InviteRequest result on the invite screen's thread. On success it opens the system
 * SMS composer, addressed to every selected number, with a body built from the request's items,
 * and then closes the screen. On failure the screen stays open and the server's error text is
 * shown in a one-button dialog.
 */
package com.garneno.app.call;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.garneno.app.R;
import com.garneno.app.util.CustomDialog;
import com.garneno.app.util.DialogUtils;

import jzt.max.net.InviteRequest;

final class InviteHandler extends Handler {

	private MaxInviteFriend friend;
	
	InviteHandler(MaxInviteFriend friend) {
		this.friend = friend;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Message 3 carries the InviteRequest result. The progress dialog is closed first in
		// both outcomes.
		case 3:
			CustomDialog progressDialog = friend.progressDialog;
			if (progressDialog != null && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			InviteRequest request = (InviteRequest) msg.obj;
			if (request.isSuccess()) {
				// The recipients come from selectedMap, joined by MaxInviteFriend.joinValues into
				// one smsto URI.
				Uri smsToUri = Uri.parse("smsto:" + MaxInviteFriend.joinValues(friend.selectedMap));
				Intent smsIntent = new Intent(android.content.Intent.ACTION_SENDTO,smsToUri);
				smsIntent.putExtra("sms_body", MaxInviteFriend.joinFlaggedValues(request.getItems()));
				friend.startActivity(smsIntent);
				friend.finish();
			} else {
				// With a null handler and codes of 0, the dialog's button sends nothing back.
				DialogUtils.showMessageDialog(friend, null, 
						friend.getResources().getString(R.string.dialog_title),
						request.getErrorDesc(),
						friend.getResources().getString(R.string.button_ok), null, 0, 0);
			}
			break;
		}
	}
	
}
