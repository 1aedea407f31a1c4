package com.garneno.app.call;

/**
 * Places the call off the main thread.
 */
final class DialThread extends Thread {
    private SearchWatcherHolder holder;
    private String number;

    DialThread(SearchWatcherHolder mSearchWatcherHolder, String mNumber) {
        this.holder = mSearchWatcherHolder;
        this.number = mNumber;
    }

    @Override
    public final void run() {
        if (this.holder.watcher.panel.searchEnabled) {
            // The call is made only while searchEnabled is set.
            MaxVoipDialPanel.makeVoipCall(this.holder.watcher.panel, this.number);
        }
        // Message 0 is always sent, even when no call was placed.
        this.holder.watcher.handler.sendEmptyMessage(0);
    }
}
