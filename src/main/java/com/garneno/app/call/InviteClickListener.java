/*
 * Bound to the contact screen, it passes that screen to the shared application object's login
 * check. On a true result it navigates from there to MaxInviteFriend with null extras.
 */
package com.garneno.app.call;

import android.view.View;

import com.garneno.app.tools.ActivityNavigator;

/**
 * Opens the invite screen only when requireLogin passes.
 */
final class InviteClickListener implements View.OnClickListener {
    private MaxContactApp app;

    InviteClickListener(MaxContactApp app) {
        this.app = app;
    }

    @Override
    public final void onClick(View view) {
        if (this.app.app.requireLogin(this.app)) {
            ActivityNavigator.switchActivity(this.app, MaxInviteFriend.class, null);
        }
    }
}
