/*
 * On click, empties the contact screen's shared static item list and then finishes that screen.
 */
package com.garneno.app.call;

import android.view.View;

final class ClearHistoryListener implements View.OnClickListener {
    private MaxContactApp app;

    ClearHistoryListener(MaxContactApp app) {
        this.app = app;
    }

    @Override
    public final void onClick(View view) {
        MaxContactApp.itemList.clear();
        this.app.finish();
    }
}
