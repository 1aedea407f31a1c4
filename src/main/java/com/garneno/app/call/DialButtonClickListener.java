package com.garneno.app.call;

import android.view.View;

final class DialButtonClickListener implements View.OnClickListener {
    private MaxVoipDialPanel panel;

    DialButtonClickListener(MaxVoipDialPanel mMaxVoipDialPanel) {
        this.panel = mMaxVoipDialPanel;
    }

    @Override
    public final void onClick(View v) {
        // Each click flips the pull panel between shown and hidden.
        this.panel.togglePullPanel();
    }
}
