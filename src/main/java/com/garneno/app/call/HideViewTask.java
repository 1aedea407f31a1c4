/*
 * Hides the app's matchedWordList. It must run on the UI thread because it changes a view.
 */
package com.garneno.app.call;

import android.view.View;

final class HideViewTask implements Runnable {
    private MaxContactApp app;

    HideViewTask(MaxContactApp app) {
        this.app = app;
    }

    @Override
    public final void run() {
        this.app.matchedWordList.setVisibility(View.GONE);
    }
}
