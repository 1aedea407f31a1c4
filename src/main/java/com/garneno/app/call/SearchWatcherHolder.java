/*
 * Final wrapper holding one SearchTextWatcher, passed to each DialThread.
 */
package com.garneno.app.call;

final class SearchWatcherHolder  {
	final SearchTextWatcher watcher;

	SearchWatcherHolder(SearchTextWatcher textWatcher) {
		this.watcher = textWatcher;
	}
}
