/*
 * On click, closes MaxContactApp's guidance popup both through the field and through the app's own
 * dismiss method, then passes the app to MaxApplication.requireLogin.
 */
package com.garneno.app.call;

import android.view.View;

import jzt.max.MaxApplication;

final class ClaimCreditClickListener implements View.OnClickListener {
    private MaxContactApp app;

    ClaimCreditClickListener(MaxContactApp app) {
        this.app = app;
    }

    @Override
    public final void onClick(View view) {
        // Closes the guidance popup before asking for login. The login result is not used.
        this.app.guidancePopup.dismiss();
        this.app.dismissGuidancePopup();
        MaxApplication application = MaxApplication.getInstance();
        application.requireLogin(this.app);
    }
}
