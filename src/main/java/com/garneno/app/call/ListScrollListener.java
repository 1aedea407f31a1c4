/*
 * Syncs AddressBookApp's letter bar to the list. The scrolling flag, set by onScrollStateChanged,
 * gates onScroll, so only user drags and flings move the bar and programmatic scrolls do not.
 */
package com.garneno.app.call;

import android.widget.AbsListView;

import com.garneno.app.tools.ItemData;

/**
 * Keeps the letter bar in step with the address book list while the user drags or flings it.
 */
final class ListScrollListener implements AbsListView.OnScrollListener {
	private AddressBookApp app;
	private boolean scrolling;

	ListScrollListener(AddressBookApp app) {
		this.app = app;
		this.scrolling = false;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The size check keeps get() inside contacts. A row with a null or empty title leaves the
		// bar where it is.
		if (scrolling && app.contacts != null && app.contacts.size() > firstVisibleItem) {
			ItemData item = (ItemData) app.contacts.get(firstVisibleItem);
			if (item != null && item.title != null && !"".equals(item.title)) {
				AddressBookApp.letterListView.scrollToLetter(item.title);
			}
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		scrolling = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING
				|| scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
	}
}
