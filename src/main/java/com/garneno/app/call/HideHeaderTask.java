/*
 * When run, sets the matched-letter list of AddressBookApp to GONE, so the list leaves the layout
 * rather than only turning invisible.
 */
package com.garneno.app.call;

import android.view.View;

/**
 * Hides the matched-letter overlay.
 */
final class HideHeaderTask implements Runnable  {
	private AddressBookApp app;

	HideHeaderTask(AddressBookApp app) {
		this.app = app;
	}

	public final void run() {
		this.app.matchedWordList.setVisibility(View.GONE);
	}
}
