/*
 * Runs the record screen's results on the handler's thread. Message 4097 follows a full reload,
 * 4098 follows a deletion, and 3 carries an InviteRequest result.
 */
package com.garneno.app.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.garneno.app.sys.HBRecommendFriendsApp;
import com.garneno.app.tools.ActivityNavigator;
import com.garneno.app.util.CustomDialog;
import com.garneno.app.util.DialogUtils;

import java.io.Serializable;

import jzt.max.net.InviteRequest;

final class RecordHandler extends Handler {
	private HBRecordScreen screen;

	RecordHandler(HBRecordScreen screen) {
		this.screen = screen;
	}

	public void handleMessage(Message msg) {
		CustomDialog dialog;
		switch (msg.what) {
		// Full refresh: regroup (refilling the list the adapter shows) before notifying and
		// broadcasting.
		case 4097:
			screen.buildRecordLists();
			
			screen.adapter.notifyDataSetChanged();
			screen.updateEmptyView();
			screen.sendBroadcast(new Intent("update_record_action"));
			break;
		// Unlike 4097, this case does not update the empty view.
		case 4098:
			screen.buildRecordLists();
			screen.adapter.notifyDataSetChanged();
			screen.sendBroadcast(new Intent("update_record_action"));
			break;
		// The progress dialog is the one ItemClickListener shows before starting the invite
		// request.
		case 3:
			dialog = screen.progressDialog;
			if (dialog != null && dialog.isShowing()) {
				// dismiss can throw BadTokenException if the dialog's window is already gone. The
				// exception is caught so the result can still be handled.
				try {
					dialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			InviteRequest request = (InviteRequest) msg.obj;
			// On success, the items, type and phone go to the recommend-friends screen. On
			// failure, the error description is shown in a message dialog.
			if (request.isSuccess()) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("LIST", (Serializable) request.getItems());
				bundle.putString("type", request.getType());
				bundle.putString("PHONE", request.getPhone());
				ActivityNavigator.switchActivity(screen.context,
						HBRecommendFriendsApp.class, bundle);
			} else {
				DialogUtils.showMessageDialog(screen.context, null, null, request.getErrorDesc(), null, null, -1, -2);
			}
			break;
		}
		// The base handler is called after every message, including unmatched ones.
		super.handleMessage(msg);
	}
}
