/*
 * Click listener for HBCallApp's twelve keypad keys. It finds the tapped key by view id, plays its
 * tone, then appends its character to phoneNumber and shows the result.
 */
package com.garneno.app.call;

import android.media.ToneGenerator;
import android.view.View;

import com.garneno.app.R;

/**
 * Keypad key of HBCallApp: appends its digit to the number and plays its DTMF tone.
 */
final class DialKeyClickListener implements View.OnClickListener {
	private HBCallApp app;

	DialKeyClickListener(HBCallApp app) {
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		// The three arrays are parallel, so index i ties a view id to its character and tone. For
		// example, R.id.mi is index 10, which gives "*" and TONE_DTMF_S. The order of all three
		// must be kept in step.
		int[] ids = { R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine, R.id.mi, R.id.jing };
		String[] keys = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "#" };
		int[] tones = { ToneGenerator.TONE_DTMF_0, ToneGenerator.TONE_DTMF_1, ToneGenerator.TONE_DTMF_2, ToneGenerator.TONE_DTMF_3,
				ToneGenerator.TONE_DTMF_4, ToneGenerator.TONE_DTMF_5, ToneGenerator.TONE_DTMF_6, ToneGenerator.TONE_DTMF_7,
				ToneGenerator.TONE_DTMF_8, ToneGenerator.TONE_DTMF_9, ToneGenerator.TONE_DTMF_S, ToneGenerator.TONE_DTMF_P };
		for (int i = 0; i < ids.length; i++) {
			if (v.getId() == ids[i]) {
				// The tone plays before the number is updated.
				HBCallApp.playTone(app, tones[i]);
				app.phoneNumber = app.phoneNumber + keys[i];
				app.phoneNumberView.setText(app.phoneNumber);
				// The loop stops at the first match. A view id that is not in the list does
				// nothing.
				return;
			}
		}
	}
}
