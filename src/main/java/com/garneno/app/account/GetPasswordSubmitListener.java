/*
 * Requires exactly 11 characters and stores the number in SystemConfig. It shows the progress
 * dialog and only then starts the request. So the dialog is already stored on the activity when
 * the 4125 reply reaches GetPasswordHandler on the main thread to be dismissed.
 */
package com.garneno.app.account;

import android.view.View;

import com.garneno.app.dialog.Toaster;
import com.garneno.app.util.DialogUtils;
import jzt.max.data.SystemConfig;
import jzt.max.net.GetPasswordRequest;

/**
 * 找回密码提交监听器.
 *
 */
final class GetPasswordSubmitListener implements View.OnClickListener {
    private HBGetPasswordApp activity;

    GetPasswordSubmitListener(HBGetPasswordApp activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String phone = activity.phoneEdit.getText().toString();
        if (phone.length() == 11) {
            SystemConfig.setUserPhone(phone);
            activity.tipDialog = DialogUtils.showProgressDialog(activity.context, false,
                    "正在处理,请稍候...", true, true);
            new Thread(new GetPasswordRequest(activity.handler, 4125)).start();
        } else {
            new Toaster(activity.context, "手机号码格式不正确,请输入您的手机号码");
        }
    }
}
