/*
 * Bound to the thread that creates the register activity, this handler reacts to codes from that
 * screen's dialogs and background requests. Codes 32, 33 and 35 first dismiss the progress dialog;
 * 32 then opens wireless settings, and 35 switches the screen to manual phone entry. Code 36
 * closes the finish dialog and the activity. A successful registration stores credentials,
 * broadcasts, opens a tips screen, finishes and queues a login whose reply returns as 4096. A
 * failed one toasts the error and, on code -2, opens login.
 */
package com.garneno.app.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.garneno.app.TaskManager;
import com.garneno.app.tools.ActivityNavigator;
import com.garneno.app.tools.HBShowTipsApp;
import com.garneno.app.tools.NoticeSender;
import jzt.max.MaxApplication;
import jzt.max.data.SystemConfig;
import jzt.max.net.UserLoginRequest;
import jzt.max.net.RegisterRequest;

/**
 * 注册Handler.
 *
 */
final class RegisterHandler extends Handler {

    /**
     * 当前Activity.
     */
    private UserRegisterApp activity;
    /**
     * Handler的构造方法.
     */
    RegisterHandler(UserRegisterApp activity) {
        super();
        this.activity = activity;

    }

    /**
     * 注册或登录后回调的Handler.
     *
     * @param msg Message 注册或登录后回调的Handler
     */
    @Override
    public final void handleMessage(Message msg) {
        // Codes 32 and 33 come from the no-network dialog, 35 from RegisterDismissListener, 4095
        // from RegisterRequest, and 4096 from the config task queued below.
        switch (msg.what) {
            case 32: {
                // The isShowing check skips dialogs that are already gone. BadTokenException is
                // caught and printed so a dismiss against a window with an invalid token does not
                // crash the handler.
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    try {
                        activity.progressDialog.dismiss();
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
                // 打开系统的无线网络设置界面
                Intent intent = new Intent(
                        Settings.ACTION_WIRELESS_SETTINGS);
                activity.startActivity(intent);
                break;
            }
            case 33: {
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    try {
                        activity.progressDialog.dismiss();
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case 35:
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    try {
                        activity.progressDialog.dismiss();
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
                // Makes the phone field visible, which the click listener requires before it will
                // register, and relabels the register button.
                activity.phoneEdit.setVisibility(View.VISIBLE);
                activity.registerButton.setText("领取话费");
                activity.phoneEdit.requestFocus();
                break;
            case 36:
                // The outer catch prints any exception from dismissing or finishing instead of
                // letting it escape the handler.
                try {
                    if (activity.finishDialog != null && activity.finishDialog.isShowing()) {
                        try {
                            activity.finishDialog.dismiss();
                        } catch (WindowManager.BadTokenException e) {
                            e.printStackTrace();
                        }
                    }
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4095:
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    try {
                        activity.progressDialog.dismiss();
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
                // Case 4095 requires msg.obj to be the RegisterRequest; any other object throws
                // ClassCastException here.
                RegisterRequest registerRequest = (RegisterRequest) msg.obj;
                if (registerRequest.isSuccess()) {
                    // The getAccount() result is stored as the account and the getPassword() result
                    // as the password. The login and change-password screens prefill their
                    // password fields from it.
                    String userId = registerRequest.getAccount();
                    SystemConfig.setAccount(userId);
                    String password = registerRequest.getPassword();
                    SystemConfig.setPassword(password); // 密码

                    // Each "*" in the description becomes a blank line; for example, "A*B" is
                    // shown as A, an empty line, then B.
                    String message = registerRequest.getDescription().replace(
                            "*", "\n\n");

                    Bundle data = new Bundle();
                    data.putString("key", message);
                    data.putString("title", "注册成功");
                    data.putString("from", "注册");
                    Intent intent = new Intent("login_success_action");
                    activity.sendBroadcast(intent);
                    ActivityNavigator.switchActivity(activity.context,
                            HBShowTipsApp.class, data);
                    // RESULT_OK is set before finish so the caller receives it; UserRegisterApp's
                    // onActivityResult passes RESULT_OK further up.
                    activity.setResult(android.app.Activity.RESULT_OK, null);

                    activity.finish();
                    // The handler outlives finish(), so the task's 4096 reply still reaches this
                    // handler after the activity has been asked to close.
                    TaskManager taskManager = TaskManager.getInstance();
                    UserLoginRequest loginRequest = new UserLoginRequest(taskManager.getHandler(),
                            SystemConfig.getAccount());
                    taskManager.addTask("query_server_information", loginRequest,
                            activity.handler, 4096);
                } else {
                    Toast.makeText(
                            activity.context,
                            registerRequest.getErrorText(registerRequest
                                    .getErrorCode()), Toast.LENGTH_LONG).show();
                    // On error code -2, the typed phone is stored and the login screen is started.
                    // The activity object stays usable for startActivity after finish() is called.
                    if (registerRequest.getErrorCode() == -2) {
                        // 打开登录界面
                        activity.finish();
                        SystemConfig.setUserPhone(activity.phoneEdit.getText().toString());
                        Intent intent = new Intent(activity, UserLoginApp.class);
                        activity.startActivity(intent);
                    }
                }
                break;
            case 4096:
                // Case 4096 requires msg.obj to be the UserLoginRequest queued above.
                UserLoginRequest loginRequest = (UserLoginRequest) msg.obj;
                if (loginRequest.isSuccess()) {
                    UserLoginApp.handleLoginResult(loginRequest);
                    NoticeSender noticeSender = new NoticeSender(activity.context);
                    noticeSender.notifyAdSdk(loginRequest.getPluginList());
                    MaxApplication.getInstance().sendDeviceInfo(
                            new Handler(), SystemConfig.getUserPhone());
                }
                // The activity is finished whether or not the login succeeded.
                activity.finish();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
