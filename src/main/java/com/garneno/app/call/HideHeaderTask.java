package com.garneno.app.call;

import android.view.View;

/**
 * Hides the matched-letter overlay. The byte argument of the private constructor is ignored; both
 * constructors only store the activity.
 */
final class HideHeaderTask implements Runnable  {
	private AddressBookApp app;

	HideHeaderTask(AddressBookApp app) {
		this(app, (byte) 0);
	}

	private HideHeaderTask(AddressBookApp activity, byte marker) {
		this.app = activity;
	}

	public final void run() {
		this.app.matchedWordList.setVisibility(View.GONE);
	}
}
