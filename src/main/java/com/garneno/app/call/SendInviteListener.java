/*
 * Starts an invite only when at least one number is selected. It shows a progress dialog stored on
 * the screen, which InviteHandler later dismisses, and runs InviteRequest on a new thread with the
 * screen's handler. An empty selection only shows a toast.
 */
package com.garneno.app.call;

import android.view.View;

import com.garneno.app.R;
import com.garneno.app.dialog.Toaster;
import com.garneno.app.util.DialogUtils;

import jzt.max.MaxApplication;
import jzt.max.net.InviteRequest;

final class SendInviteListener implements View.OnClickListener {

	private MaxInviteFriend friend;
	
	SendInviteListener(MaxInviteFriend friend) {
		this.friend = friend;
	}
	
	@Override
	public final void onClick(View v) {
		if(friend.selectedMap.size() > 0) {
			friend.progressDialog = DialogUtils.showProgressDialog(friend, false,
					friend.getResources().getString(R.string.progress_dialog_message), true, true);	
			new Thread(new InviteRequest(friend.handler)).start();
		} else{
			new Toaster(MaxApplication.getInstance(), "请选择联系人！");
		}
	}	

}
