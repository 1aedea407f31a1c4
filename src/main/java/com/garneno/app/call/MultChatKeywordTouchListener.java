/*
 * Stores the touch y on HBMultChatApp, then reuses KeywordTouchListener.jump with this screen's
 * letters, popup and contactList. Letter mapping and name matching are therefore the same as in
 * HBContactApp.
 */
package com.garneno.app.call;

import android.view.MotionEvent;
import android.view.View;

/**
 * Letter strip of HBMultChatApp (keyword_layout): jumps the contact list as in HBContactApp.
 */
final class MultChatKeywordTouchListener implements View.OnTouchListener {
	private HBMultChatApp app;

	MultChatKeywordTouchListener(HBMultChatApp app) {
		this.app = app;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		app.touchY = event.getY();
		return KeywordTouchListener.jump(v, event, app.letters, app.letterPopup, app.contactList);
	}
}
