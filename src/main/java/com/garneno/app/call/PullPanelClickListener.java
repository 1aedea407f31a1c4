/*
 * Forwards every click to MaxVoipDialPanel.togglePullPanel and keeps no state of its own.
 */
package com.garneno.app.call;

import android.view.View;

final class PullPanelClickListener implements View.OnClickListener {
    private MaxVoipDialPanel panel;

    PullPanelClickListener(MaxVoipDialPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        // Each click flips the pull panel between shown and hidden.
        this.panel.togglePullPanel();
    }
}
