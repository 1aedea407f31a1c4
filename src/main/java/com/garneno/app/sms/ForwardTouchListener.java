/*
 * Gives HBMessageDetailApp's forward text its pressed feedback by hand: white on ACTION_DOWN, then
 * the ColorStateList captured at construction on UP or CANCEL, so a drag off the view still
 * restores it.
 */
package com.garneno.app.sms;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/**
 * The forward text turns white while pressed and gets its own colours back after.
 */
final class ForwardTouchListener implements View.OnTouchListener {
	private HBMessageDetailApp app;
	private ColorStateList colors;

	ForwardTouchListener(HBMessageDetailApp app, ColorStateList colors) {
		super();
		this.app = app;
		this.colors = colors;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			app.forwardText.setTextColor(Color.WHITE);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			app.forwardText.setTextColor(colors);
		}
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		return false;
	}
}
