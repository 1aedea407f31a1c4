/*
 * Every touch on the number field hides the soft keyboard through InputMethodManager, using the
 * field's window token.
 */
package com.garneno.app.call;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Touch on the number field of HBCallApp: the keypad is the input, so the soft keyboard stays hidden.
 */
final class PhoneNumberTouchListener implements View.OnTouchListener {
	private HBCallApp app;

	PhoneNumberTouchListener(HBCallApp app) {
		this.app = app;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		// Returning true consumes the event, so the field's own touch handling never runs for
		// these touches.
		return true;
	}
}
