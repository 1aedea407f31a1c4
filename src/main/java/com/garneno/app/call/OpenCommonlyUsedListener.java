/*
 * Opens the CommonlyUsed screen from MaxContactApp through ActivityNavigator with no extras,
 * whatever view was clicked.
 */
package com.garneno.app.call;

import android.view.View;

import com.garneno.app.tools.ActivityNavigator;

final class OpenCommonlyUsedListener implements View.OnClickListener {
    private MaxContactApp app;

    OpenCommonlyUsedListener(MaxContactApp app) {
        this.app = app;
    }

    @Override
    public final void onClick(View view) {
        ActivityNavigator.switchActivity(this.app, CommonlyUsed.class, null);
    }
}
