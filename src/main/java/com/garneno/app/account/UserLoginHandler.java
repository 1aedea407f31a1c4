/*
 * Handles the two replies the login screen can receive: 4096 from UserLoginRequest and 4125 from
 * GetPasswordRequest, each of which first dismisses the progress dialog. A successful login stores
 * the password the activity held while the request ran and hands the result to handleLoginResult.
 * It passes the plugin list to NoticeSender and finishes with RESULT_OK so the caller can tell the
 * login worked. A failed login shows the error text in a dialog and keeps the screen open.
 */
package com.garneno.app.account;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.garneno.app.dialog.Toaster;
import com.garneno.app.tools.NoticeSender;
import com.garneno.app.util.DialogUtils;
import jzt.max.data.SystemConfig;
import jzt.max.net.GetPasswordRequest;
import jzt.max.net.UserLoginRequest;

/**
 * 登录请求结果处理器.
 *
 */
final class UserLoginHandler extends Handler {
    /**
     * 当前Activity.
     */
    private UserLoginApp activity;

    UserLoginHandler(UserLoginApp activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 4096:
            dismissProgress();
            UserLoginRequest loginRequest = (UserLoginRequest) msg.obj;
            if (loginRequest.isSuccess()) {
                // Saved only on success, so a rejected password never replaces the stored one.
                SystemConfig.setPassword(activity.pendingPassword);
                UserLoginApp.handleLoginResult(loginRequest);
                NoticeSender noticeSender = new NoticeSender(activity);
                noticeSender.notifyAdSdk(loginRequest.getPluginList());
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                DialogUtils.showMessageDialog(activity, null, null,
                        loginRequest.getErrorText(loginRequest.getErrorCode()), null, null, -2, -2);
            }
            break;
        case 4125:
            dismissProgress();
            GetPasswordRequest getPasswordRequest = (GetPasswordRequest) msg.obj;
            new Toaster(activity, getPasswordRequest.getErrorText(getPasswordRequest.getErrorCode()));
            break;
        default:
            break;
        }
        super.handleMessage(msg);
    }

    private void dismissProgress() {
        // Called only in the two handled cases, so an unknown code leaves the dialog up.
        // BadTokenException from a detached window is caught and printed.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            try {
                activity.progressDialog.dismiss();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
    }
}
