/*
 * Clears every selected invite number, then closes the invite screen when clicked.
 */
package com.garneno.app.call;

import android.view.View;

final class InviteClearListener implements View.OnClickListener {

	private MaxInviteFriend friend;
	
	InviteClearListener(MaxInviteFriend friend) {
		this.friend = friend;
	}
	
	@Override
	public final void onClick(View v) {
		friend.selectedMap.clear();
		friend.finish();
	}

}
