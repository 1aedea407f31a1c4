/*
 * Serves both requests started from the change-password screen. Code 4125 toasts the recover
 * result's error text. Code 4126 on success stores the request's new password, toasts and closes;
 * otherwise it toasts the error text for the request's error code.
 */
package com.garneno.app.account;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.garneno.app.dialog.Toaster;
import jzt.max.data.SystemConfig;
import jzt.max.net.GetPasswordRequest;
import jzt.max.net.UpdatePasswordRequest;

/**
 * 修改密码/找回密码请求结果处理器.
 *
 */
final class UpdatePwdHandler extends Handler {
    private HBAccUpdatePwdApp activity;

    UpdatePwdHandler(HBAccUpdatePwdApp activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Runs for every message, unknown codes included, before dispatching. A dismiss on a
        // detached window throws BadTokenException, which is caught so the result is still shown.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            try {
                activity.progressDialog.dismiss();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
        switch (msg.what) {
        case 4125:
            // 找回密码
            GetPasswordRequest getPasswordRequest = (GetPasswordRequest) msg.obj;
            new Toaster(activity.self, getPasswordRequest.getErrorText(getPasswordRequest.getErrorCode()));
            break;
        case 4126:
            // 修改密码
            UpdatePasswordRequest updatePasswordRequest = (UpdatePasswordRequest) msg.obj;
            if (updatePasswordRequest.isSuccess()) {
                // Saved only after the server accepts the change, so a failure leaves the stored
                // password untouched.
                SystemConfig.setPassword(updatePasswordRequest.getNewPassword());
                new Toaster(activity.self, "密码修改成功");
                activity.finish();
            } else {
                new Toaster(activity.self, updatePasswordRequest.getErrorText(updatePasswordRequest.getErrorCode()));
            }
            break;
        default:
            break;
        }
        super.handleMessage(msg);
    }
}
