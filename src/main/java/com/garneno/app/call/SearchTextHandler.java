/*
 * On the UI thread, message 0 first refreshes MaxVoipDialPanel's contact adapter. It then makes
 * exactly one of four views visible, chosen from the number text and the two result lists. Other
 * message codes are ignored.
 */
package com.garneno.app.call;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Created on the UI thread by SearchTextWatcher. Message 0 arrives after each DialThread search and
 * switches the pad between the recent list (or the tip), the matches and the no-match panel.
 */
final class SearchTextHandler extends Handler {
	private SearchTextWatcher watcher;

	SearchTextHandler(SearchTextWatcher watcher) {
		this.watcher = watcher;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			MaxVoipDialPanel panel = watcher.panel;
			// The lists are nulled in onDestroy.
			if (panel.destroyed) {
				// Returning here skips every view and list access, because a search result can
				// still arrive after the panel has been destroyed.
				return;
			}
			panel.contactAdapter.notifyDataSetChanged();
			String text = panel.phoneNumberText.getText().toString();
			// Empty input: the recent-call list shows if uniqueRecords has any entry, otherwise
			// the tip shows. Both search views stay hidden.
			if ("".equals(text)) {
				panel.contactList.setVisibility(View.GONE);
				panel.noDataLayout.setVisibility(View.GONE);
				if (!panel.uniqueRecords.isEmpty()) {
					panel.recordListView.setVisibility(View.VISIBLE);
					panel.tipText.setVisibility(View.GONE);
				} else {
					panel.recordListView.setVisibility(View.GONE);
					panel.tipText.setVisibility(View.VISIBLE);
				}
			} else {
				// Non-empty input hides the recents and the tip. The match list shows if
				// searchResults has entries; typing a digit with no hits shows noDataLayout
				// instead.
				panel.recordListView.setVisibility(View.GONE);
				panel.tipText.setVisibility(View.GONE);
				if (panel.searchResults.size() > 0) {
					panel.contactList.setVisibility(View.VISIBLE);
					panel.noDataLayout.setVisibility(View.GONE);
				} else {
					panel.contactList.setVisibility(View.GONE);
					panel.noDataLayout.setVisibility(View.VISIBLE);
				}
			}
			break;
		}
	}
}
