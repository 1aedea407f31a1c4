/*
 * Turns a touch on a letter strip into a list jump. onTouch records the touch point on
 * HBContactApp, then passes the strip, letters, popup and list to the static jump(). The list is
 * the phone list or the e-mail list, as the phoneTab flag says. MultChatKeywordTouchListener
 * reuses jump().
 */
package com.garneno.app.call;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.app.bean.ContactInfo;
import com.garneno.app.tools.PinyinUtil;

/**
 * Letter strip of HBContactApp: the touched letter is shown in the popup and the open list jumps to
 * the first contact whose name starts with it ("#": not a letter); the popup hides on release.
 */
final class KeywordTouchListener implements View.OnTouchListener {
	private HBContactApp app;

	KeywordTouchListener(HBContactApp app) {
		this.app = app;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		app.touchDownX = event.getX();
		app.touchDownY = event.getY();
		return jump(v, event, app.letters, app.letterPopup, app.phoneTab ? app.phoneList : app.emailList);
	}

	static boolean jump(View strip, MotionEvent event, String[] letters, TextView popup, ListView list) {
		// Release or cancel only hides the popup. Every other action, moves included, recomputes
		// the letter, so dragging along the strip keeps scrolling the list.
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (popup != null)
				popup.setVisibility(View.INVISIBLE);
			return true;
		}
		// Maps y onto the letters in proportion: with 27 letters on a 540 px strip, y=100 gives
		// 100*27/540 = 5. Math.max(1, height) avoids dividing by zero before layout, and the clamp
		// below catches touches dragged past either end.
		int i = (int) (event.getY() * letters.length / Math.max(1, strip.getHeight()));
		String letter = letters[Math.max(0, Math.min(letters.length - 1, i))];
		if (popup != null) {
			popup.setText(letter);
			popup.setVisibility(View.VISIBLE);
		}
		Adapter a = list.getAdapter();
		// Scans linearly for the first ContactInfo whose uppercased pinyin starts with the letter.
		// An empty pinyin, or any first character outside A-Z, matches "#". With no match the list
		// stays put, and the touch is consumed either way.
		for (int row = 0; row < a.getCount(); row++) {
			Object o = a.getItem(row);
			if (!(o instanceof ContactInfo))
				continue;
			String py = PinyinUtil.toPinyin(((ContactInfo) o).getName()).toUpperCase();
			char first = py.length() > 0 ? py.charAt(0) : '#';
			if (letter.charAt(0) == first || (letter.equals("#") && (first < 'A' || first > 'Z'))) {
				list.setSelection(row);
				break;
			}
		}
		return true;
	}
}
