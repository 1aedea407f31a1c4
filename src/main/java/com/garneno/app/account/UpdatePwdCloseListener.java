/*
 * Finishes the change-password screen and does nothing else.
 */
package com.garneno.app.account;

import android.view.View;

/**
 * 修改密码界面返回监听器.
 *
 */
final class UpdatePwdCloseListener implements View.OnClickListener {
    private HBAccUpdatePwdApp activity;

    UpdatePwdCloseListener(HBAccUpdatePwdApp activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
