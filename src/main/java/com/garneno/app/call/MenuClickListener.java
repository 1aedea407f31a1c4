/*
 * A click only calls HBMultChatApp.showCallDialog; the clicked view is not read.
 */
package com.garneno.app.call;

import android.view.View;

/**
 * menu_layout of HBMultChatApp (the bar shown while contacts are picked): opens the call dialog.
 */
final class MenuClickListener implements View.OnClickListener {
	private HBMultChatApp app;

	MenuClickListener(HBMultChatApp app) {
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		app.showCallDialog();
	}
}
