/*
 * Opens SecretaryActivity from MaxContactApp behind a login check. requireLogin on the
 * MaxApplication singleton decides, and only a true result switches activity, with no extras.
 */
package com.garneno.app.call;

import android.view.View;

import com.garneno.app.tools.ActivityNavigator;

import jzt.max.MaxApplication;

final class SecretaryOpenListener implements View.OnClickListener {
    private MaxContactApp app;

    SecretaryOpenListener(MaxContactApp app) {
        this.app = app;
    }

    @Override
    public final void onClick(View view) {
        MaxApplication application = MaxApplication.getInstance();
        // The secretary screen opens only when requireLogin returns true. Otherwise this listener
        // does nothing more.
        if (application.requireLogin(this.app)) {
            ActivityNavigator.switchActivity(app,
                    SecretaryActivity.class, null);
        }
    }
}
