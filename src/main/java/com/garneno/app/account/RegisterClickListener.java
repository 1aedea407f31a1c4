/*
 * Dispatches clicks on the register screen by view id. The title-bar back area cancels and closes
 * the activity, and the right button opens the login screen. The register button first checks the
 * network; with none, it shows a dialog built with codes 32 and 33 and the activity's handler.
 * Otherwise it validates the phone field, stores the number, shows a progress dialog and runs a
 * RegisterRequest on its own thread, which reports back to the same handler.
 */
package com.garneno.app.account;

import android.app.Activity;
import android.view.View;

import com.garneno.app.R;
import com.garneno.app.dialog.Toaster;
import com.garneno.app.tools.ActivityNavigator;
import com.garneno.app.tools.NetworkUtil;
import com.garneno.app.util.CarrierUtils;
import com.garneno.app.util.DialogUtils;
import jzt.max.data.SystemConfig;
import jzt.max.net.RegisterRequest;

/**
 * 注册监听器.
 *
 */
final class RegisterClickListener implements View.OnClickListener {
    /**
     * 当前的Activity.
     */
    private UserRegisterApp activity;

    RegisterClickListener(UserRegisterApp activity) {
        super();
        this.activity = activity;
    }

    /**
     * 点击事件监听器.
     *
     * @param view View
     */
    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
        case R.id.title_bar_left_layout:
            // RESULT_CANCELED lets the caller tell a backed-out registration from a successful
            // one, which RegisterHandler reports with RESULT_OK.
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
            break;
        case R.id.manually_register:
            // A network type of 0 is treated as no connection. The dialog is stored in
            // progressDialog so the handler's cases 32 and 33 can dismiss it.
            if (NetworkUtil.getNetworkType(activity.context) == 0) {
                activity.progressDialog = DialogUtils.showMessageDialog
                        (activity.context, activity.handler, "温馨提示",
                                "您的手机目前尚未连接网络,是否进行网络设置",
                                null, null,
                                32,
                                33);
                // Leaving the switch here skips phone validation and the request entirely.
                break;
            }
            // With the phone field hidden, this click does nothing. The layout shows it, as message
            // 35 in RegisterHandler does.
            if (activity.phoneEdit.getVisibility() == View.VISIBLE) {
                String inputAccount = activity.phoneEdit.getText().toString();
                // The empty check comes first, so an empty field gets its own message rather than
                // the format error.
                if (inputAccount.equals("")) {
                    new Toaster(activity.context,"您输入的号码为空，请重新输入。");
                } else if (!CarrierUtils.isMobileNumber(inputAccount)) {
                    new Toaster(activity.context,"您输入的号码不规范，请重新输入。");
                } else {
                    // The phone is stored before the request starts, so it stays set even if
                    // registration then fails.
                    SystemConfig.setUserPhone(inputAccount);

                    // Kept in activity.progressDialog so the handler's case 4095 can dismiss it
                    // when the result arrives.
                    activity.progressDialog = DialogUtils.showProgressDialog
                            (activity, false,
                                    activity.getResources().getString(R.string.progress_dialog_message),
                                    true, true);
                    // The result is read by RegisterHandler's case 4095, which casts msg.obj to
                    // RegisterRequest.
                    RegisterRequest registerRequest = new RegisterRequest(activity.handler, inputAccount);
                    Thread loginRequestThread = new Thread(registerRequest);
                    loginRequestThread.start();
                }
            }
            break;
        case R.id.btn_right_txt:
            // 切换到UserLoginApp
            ActivityNavigator.switchActivity(activity.context,
                    UserLoginApp.class, null);
            break;
        default:
            break;
        }
    }
}
