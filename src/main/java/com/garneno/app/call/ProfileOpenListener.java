/*
 * Opens the profile editing screen, toggling the dial panel's pull panel first when pullState is
 * 0.
 */
package com.garneno.app.call;

import android.view.View;

import com.garneno.app.myapp.Profile;
import com.garneno.app.tools.ActivityNavigator;

/**
 * 进入修改用户资料界面
 */
final class ProfileOpenListener implements View.OnClickListener {

		private MaxVoipDialPanel panel;
		
		ProfileOpenListener(MaxVoipDialPanel panel) {
			this.panel = panel;
		}

		@Override
		public final void onClick(View v) {
			if (panel.pullState == 0) {
				panel.togglePullPanel();
			}
			ActivityNavigator.switchActivity(panel.context,
					Profile.class, null);
		}
		
}
