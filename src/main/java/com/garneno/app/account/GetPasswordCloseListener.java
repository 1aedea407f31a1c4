/*
 * Closes the recover-password screen; a request already started still reports to the activity's
 * handler.
 */
package com.garneno.app.account;

import android.view.View;

/**
 * 找回密码界面返回监听器.
 *
 */
final class GetPasswordCloseListener implements View.OnClickListener {
    private HBGetPasswordApp activity;

    GetPasswordCloseListener(HBGetPasswordApp activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
