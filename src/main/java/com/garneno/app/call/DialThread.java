package com.garneno.app.call;

/**
 * Filters the dial-pad contacts by the typed digits off the main thread.
 */
final class DialThread extends Thread {
    private SearchWatcherHolder holder;
    private String number;

    DialThread(SearchWatcherHolder holder, String number) {
        this.holder = holder;
        this.number = number;
    }

    @Override
    public final void run() {
        if (this.holder.watcher.panel.searchEnabled) {
            // The search runs only while searchEnabled is set.
            MaxVoipDialPanel.filterContacts(this.holder.watcher.panel, this.number);
        }
        // Message 0 is always sent, even when no search ran.
        this.holder.watcher.handler.sendEmptyMessage(0);
    }
}
