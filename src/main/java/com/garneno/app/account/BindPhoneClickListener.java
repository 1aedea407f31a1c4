/*
 * The only check is a length of exactly 11. The number is stored in SystemConfig before the
 * request starts, and GetPasswordRequest receives no phone of its own. Its reply reaches the login
 * activity's handler with code 4125, which dismisses the progress dialog saved on the activity
 * here.
 */
package com.garneno.app.account;

import android.view.View;
import android.widget.EditText;

import com.garneno.app.dialog.Toaster;
import com.garneno.app.util.DialogUtils;
import jzt.max.data.SystemConfig;
import jzt.max.net.GetPasswordRequest;

/**
 * 绑定手机号对话框的确定按钮监听器.
 *
 */
final class BindPhoneClickListener implements View.OnClickListener {
    /**
     * 当前Activity.
     */
    private UserLoginApp activity;

    /**
     * 手机号输入框.
     */
    private EditText phoneEdit;

    BindPhoneClickListener(UserLoginApp activity, EditText phoneEdit) {
        super();
        this.activity = activity;
        this.phoneEdit = phoneEdit;
    }

    @Override
    public final void onClick(View view) {
        String phone = phoneEdit.getText().toString();
        if (phone.length() == 11) {
            SystemConfig.setUserPhone(phone);
            GetPasswordRequest getPasswordRequest = new GetPasswordRequest(activity.handler, 4125);
            new Thread(getPasswordRequest).start();
            activity.progressDialog = DialogUtils.showProgressDialog(activity, false,
                    "正在处理,请稍候...", true, true);
        } else {
            new Toaster(activity, "手机号码格式不正确,请输入您的手机号码");
        }
    }
}
