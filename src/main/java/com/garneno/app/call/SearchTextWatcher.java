/*
 * Re-runs the dial search on each edit. It reads the whole phone-number field rather than the
 * Editable it is passed, sets that text as the adapter keyword, and starts a search thread.
 */
package com.garneno.app.call;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher
implements TextWatcher {
	final MaxVoipDialPanel panel;

	final Handler handler;

	SearchTextWatcher(MaxVoipDialPanel dialPanel) {
		this.panel = dialPanel;
		// The handler is built once per watcher and is shared by every search it starts.
		this.handler = new SearchTextHandler(this);
	}

	public final void afterTextChanged(Editable editable) {
		String text = this.panel.phoneNumberText.getText().toString();
		this.panel.contactAdapter.setKeyword(text);
		SearchWatcherHolder holder = new SearchWatcherHolder(
				this);
		// A new thread starts on every change, so several searches can run at the same time.
		new DialThread(holder, text).start();
	}

	public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
	}
}
