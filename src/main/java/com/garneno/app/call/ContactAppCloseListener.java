/*
 * On click, leaves select mode on the contact screen, refreshes its bottom button and finishes the
 * screen, in that order.
 */
package com.garneno.app.call;

import android.view.View;

final class ContactAppCloseListener implements View.OnClickListener {
    private MaxContactApp app;

    ContactAppCloseListener(MaxContactApp app) {
        this.app = app;
    }

    @Override
    public final void onClick(View view) {
        MaxContactApp.clearSelectMode(this.app);
        this.app.updateBottomButton();
        this.app.finish();
    }
}
