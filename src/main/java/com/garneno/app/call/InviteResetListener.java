/*
 * Empties the invite selection map and finishes the invite screen when clicked.
 */
package com.garneno.app.call;

import android.view.View;

final class InviteResetListener implements View.OnClickListener {

	private MaxInviteFriend friend;
	
	InviteResetListener(MaxInviteFriend friend) {
		this.friend = friend;
	}
	
	@Override
	public final void onClick(View v) {
		friend.selectedMap.clear();
		friend.finish();
	}	
	
}
