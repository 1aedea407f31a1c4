/*
 * Routes clicks on the invite screen by view id. The left button closes the screen, the invite
 * button opens MaxInviteFriend, and any other id does nothing.
 */
package com.garneno.app.call;

import android.view.View;

import com.garneno.app.R;
import com.garneno.app.tools.ActivityNavigator;

/**
 * 事件，选择联系人和返回按钮点击事件处理器
 */

final class InviteFriendClickListener implements View.OnClickListener {
	
	private InviteFriendApp app;
	
	InviteFriendClickListener(InviteFriendApp app) {
		this.app = app;
	}
	
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			app.finish();
			break;
		case R.id.btn_invite:
			ActivityNavigator.switchActivity(app, MaxInviteFriend.class, 
					null);
			break;
		}		
	}
		
}
