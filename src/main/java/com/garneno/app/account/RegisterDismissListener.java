/*
 * When the dialog it is attached to closes, this posts code 35 to the register activity's handler,
 * which hides the progress dialog and shows the phone field.
 */
package com.garneno.app.account;

import android.content.DialogInterface;

/**
 * 对话框关闭监听器.
 *
 */
final class RegisterDismissListener implements DialogInterface.OnDismissListener {
    private UserRegisterApp activity;
    RegisterDismissListener(UserRegisterApp activity) {
        super();
        this.activity = activity;
    }
    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.handler.sendEmptyMessage(35);
    }
}
