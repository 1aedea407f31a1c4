/*
 * Handles only code 4125 from GetPasswordRequest. It hides the progress dialog first. On success
 * it toasts that the password was sent by SMS and closes; otherwise it shows the server's error
 * description in a message dialog.
 */
package com.garneno.app.account;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.garneno.app.dialog.Toaster;
import com.garneno.app.util.DialogUtils;
import jzt.max.net.GetPasswordRequest;

/**
 * 找回密码请求结果处理器.
 *
 */
final class GetPasswordHandler extends Handler {
    private HBGetPasswordApp activity;

    GetPasswordHandler(HBGetPasswordApp activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 4125:
            // The dialog may belong to a window that is already gone, so BadTokenException from
            // dismiss is caught and printed, and the result is still handled.
            if (activity.tipDialog != null && activity.tipDialog.isShowing()) {
                try {
                    activity.tipDialog.dismiss();
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
            }
            GetPasswordRequest getPasswordRequest = (GetPasswordRequest) msg.obj;
            if (getPasswordRequest.isSuccess()) {
                new Toaster(activity.context, "密码已通过短信发送到您的手机，请注意查收");
                activity.finish();
            } else {
                DialogUtils.showMessageDialog(activity.context, null, null,
                        getPasswordRequest.getErrorDesc(), null, null, -2, -2);
            }
            break;
        default:
            break;
        }
        super.handleMessage(msg);
    }
}
