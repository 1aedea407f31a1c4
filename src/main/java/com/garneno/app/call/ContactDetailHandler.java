/*
 * Handles two results for MaxContactDetail. An invite reply ends the progress dialog, then either
 * opens an SMS compose screen or shows the error. A confirmed deletion removes the call records
 * from storage and from the screen.
 */
package com.garneno.app.call;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.garneno.app.util.DialogUtils;

import jzt.max.data.CallRecordHelper;
import jzt.max.net.InviteRequest;

/**
 * 3 carries the InviteRequest started by processNumber; 4 is the OK of the delete-records
 * dialog.
 */
final class ContactDetailHandler extends Handler {

	private MaxContactDetail detail;

	ContactDetailHandler(MaxContactDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			// The dialog may already be gone or its window detached; catching BadTokenException
			// lets the reply still be handled.
			if (detail.progressDialog != null && detail.progressDialog.isShowing()) {
				try {
					detail.progressDialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			InviteRequest request = (InviteRequest) msg.obj;
			if (request.isSuccess()) {
				// An smsto: URI with ACTION_SENDTO opens a messaging app addressed to the invited
				// number, with the joined items as the body.
				Uri uri = Uri.parse("smsto:" + request.getPhone());
				Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
				intent.putExtra("sms_body", MaxInviteFriend.joinFlaggedValues(request.getItems()));
				detail.startActivity(intent);
			} else {
				DialogUtils.showMessageDialog(detail.context, null, null,
						request.getErrorDesc(), null, null, -1, -2);
			}
			break;
		case 4:
			// Deletes the records of each number in children, then those of link when it is
			// non-empty; afterwards the list, the views and the count label are reset to zero and
			// the delete control is hidden.
			for (int i = 0; i < detail.contact.children.size(); i++) {
				CallRecordHelper.deleteRecordsByPhone(detail.context, (String) detail.contact.children.get(i));
			}
			if (detail.contact.link != null && !"".equals(detail.contact.link)) {
				CallRecordHelper.deleteRecordsByPhone(detail.context, detail.contact.link);
			}
			detail.callRecords.clear();
			detail.recordContainer.removeAllViews();
			detail.callContactButton.setText("通话记录(0)");
			detail.deleteRecordLayout.setVisibility(View.GONE);
			break;
		}
	}
}
