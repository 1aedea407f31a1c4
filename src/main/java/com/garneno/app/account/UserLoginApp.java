/*
 * Login screen. onCreate fills the account field with the stored phone, or the stored account when
 * the phone is empty, after stripping the country code. A PHONE extra overrides that value and may
 * bring an ERR_HINT dialog, and the password comes from storage. attemptLogin validates the input
 * and, unless RequestGuard blocks, runs a UserLoginRequest on a new thread. submitPhone runs a
 * GetPasswordRequest tagged 4125. RegisterHandler calls the static handleLoginResult to store
 * account, phone, level and sign info. appContext is static and rebound on each onCreate.
 */
package com.garneno.app.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garneno.app.R;
import com.garneno.app.Logger;
import com.garneno.app.dialog.Toaster;
import com.garneno.app.tools.KeyboardHelper;
import com.garneno.app.tools.PhonePrefixUtil;
import com.garneno.app.tools.RequestGuard;
import com.garneno.app.util.CustomDialog;
import com.garneno.app.util.DialogUtils;
import jzt.max.MaxApplication;
import jzt.max.data.SystemConfig;
import jzt.max.net.GetPasswordRequest;
import jzt.max.net.UserLoginRequest;
import jzt.max.net.model.SignInfo;

/**
 * 用户登录Activity.
 *
 */
public class UserLoginApp extends Activity {

    /**
     * 登录按钮.
     */
    private Button loginButton;

    /**
     * 忘记密码连接.
     */
    private TextView forgotPwdView;

    /**
     * 用户自定义帐号输入框.
     */
    EditText aliasEdit;

    /**
     * 密码输入框.
     */
    EditText passwordEdit;

    /**
     * 等待登录进度.
     */
    CustomDialog progressDialog;

    /**
     * The static helpers below use this context, not their app argument, for toasts and dialogs,
     * so they rely on onCreate having run.
     */
    static Context appContext;
    /**
     * 点击事件监听器.
     */
    private View.OnClickListener clickListener = new UserLoginClickListener(this);

    // 请求结果处理器
    Handler handler = new UserLoginHandler(this);

    /**
     * Holds the password sent with the latest login request; it is set just before the request
     * thread starts.
     */
    String pendingPassword;

    /**
     * 校验输入并发起登录请求.
     *
     * @param app UserLoginApp
     */
    static void attemptLogin(UserLoginApp app) {
        // Checks run in order: an empty account (with or without a password) gives one message, an
        // account outside 8 to 12 characters gives "incorrect", and the password must be 1 to 8
        // characters. For example, a 7-character account is rejected, and an 11-character account
        // with a 9-character password gets the too-long message.
        if (app.aliasEdit.getText().toString().equals("") && app.passwordEdit.getText().toString().equals("")) {
            new Toaster(appContext, "账号或手机号为空，请重新输入");
        } else if (app.aliasEdit.getText().toString().equals("")) {
            new Toaster(appContext, "账号或手机号为空，请重新输入");
        } else if (app.aliasEdit.getText().toString().length() >= 8
                && app.aliasEdit.getText().toString().length() <= 12) {
            if (app.passwordEdit.getText().toString().equals("")) {
                new Toaster(appContext, "密码为空，请重新输入");
            } else if (app.passwordEdit.getText().toString().length() > 8) {
                new Toaster(appContext, "密码不能超过8位");
            } else {
                String account = app.aliasEdit.getText().toString();
                // 按账号长度区分登录类型
                int loginType = 2;
                // Accounts of 11 or 12 characters use type 1, and 8 to 10 characters keep type 2;
                // for example, a 10-character account logs in with type 2.
                if (account.length() >= 11) {
                    loginType = 1;
                }
                // When the guard reports blocked, nothing happens at all: no toast, no dialog and
                // no request.
                if (!RequestGuard.getInstance(appContext).isBlocked()) {
                    app.pendingPassword = app.passwordEdit.getText().toString();
                    app.progressDialog = DialogUtils.showProgressDialog(appContext, false,
                            "正在获取数据...", true, true);
                    UserLoginRequest loginRequest = new UserLoginRequest(app.handler, account, loginType,
                            app.pendingPassword);
                    new Thread(loginRequest).start();
                }
            }
        } else {
            new Toaster(appContext, "您输入的账号或手机号不正确，请重新输入");
        }
    }

    /**
     * 校验手机号并发起请求.
     *
     * @param app UserLoginApp
     */
    static void submitPhone(UserLoginApp app) {
        String phone = app.aliasEdit.getText().toString();
        // Only text of exactly 11 characters is accepted; its content is not checked here.
        if (phone != null && !phone.equals("") && phone.length() == 11) {
            SystemConfig.setUserPhone(phone);
            // The phone is stored before the request starts, and the handler sees the reply tagged
            // 4125. The progress dialog is shown after the thread has already started.
            GetPasswordRequest getPasswordRequest = new GetPasswordRequest(app.handler, 4125);
            new Thread(getPasswordRequest).start();
            app.progressDialog = DialogUtils.showProgressDialog(appContext, false,
                    "正在处理,请稍候...", true, true);
        } else {
            new Toaster(appContext, "手机号码格式不正确,请输入您的手机号码");
        }
    }

    /**
     * 显示绑定手机号对话框.
     *
     * @param app UserLoginApp
     */
    static void showBindPhoneDialog(UserLoginApp app) {
        // A full-screen dialog; setCancelable(false) stops back presses from dismissing it.
        Dialog dialog = new Dialog(appContext, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        dialog.setTitle("绑定手机号");
        View view = LayoutInflater.from(appContext).inflate(R.layout.binding_phone_dialog, null);
        EditText phoneEdit = (EditText) view.findViewById(R.id.phone_et);
        ((Button) view.findViewById(R.id.okButton)).setOnClickListener(new BindPhoneClickListener(app, phoneEdit));
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Activity加载完成.
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login);
        appContext = this;
        //设置标题栏文字
        ((TextView) findViewById(R.id.tv_title)).setText("用户登录");

        findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);


        loginButton = (Button) findViewById(R.id.login_button);
        aliasEdit = (EditText) findViewById(R.id.user_alias_edit);
        passwordEdit = (EditText) findViewById(R.id.user_password_edit);

        forgotPwdView = (TextView) findViewById(R.id.forgot_pwd_link);
        loginButton.setOnClickListener(clickListener);
        forgotPwdView.setOnClickListener(clickListener);

        // A null or empty stored phone falls back to the stored account.
        String account = SystemConfig.getUserPhone();
        if (account == null || "".equals(account)) {
            account = SystemConfig.getAccount();
        }
        aliasEdit.setText(PhonePrefixUtil.stripCountryCode(account));
        // Focus moves to the password field unless the chosen value is exactly the empty string.
        if (!"".equals(account)) {
            passwordEdit.requestFocus();
        }

        Intent intent = getIntent();
        if (intent != null) {
            String phone = intent.getStringExtra("PHONE");
            String errHint = intent.getStringExtra("ERR_HINT");
            // PHONE replaces the prefilled account. ERR_HINT is shown only when PHONE is present
            // too, in a dialog with no handler and zero codes.
            if (phone != null) {
                aliasEdit.setText(phone);
                passwordEdit.requestFocus();
                if (errHint != null) {
                    DialogUtils.showMessageDialog(appContext, null, getString(R.string.dialog_title),
                            errHint, getString(R.string.dialog_ok), null,
                            0, 0);
                }
            }
        }

        // The stored password is filled in last, after any intent override of the account field.
        passwordEdit.setText(SystemConfig.getPassword());
        KeyboardHelper keyboard = new KeyboardHelper(appContext);
        passwordEdit.setOnKeyListener(keyboard.keyListener);
    }

    /**
     * 处理登录成功的逻辑.
     *
     * @param loginRequest UserLoginRequest
     */
    public static void handleLoginResult(UserLoginRequest loginRequest) {

        // A null or empty account id or phone leaves the stored value unchanged.
        if (!"".equals(loginRequest.getAccountId()) && (loginRequest.getAccountId() != null)) {
            SystemConfig.setAccount(loginRequest.getAccountId());
        }
        if (!"".equals(loginRequest.getPhone()) && (loginRequest.getPhone() != null)) {
            SystemConfig.setUserPhone(loginRequest.getPhone());
        }
        // The user level is stored as a string through setUserLevel. A level of 3 becomes "3".
        SystemConfig.setUserLevel("" + loginRequest.getUserLevel());

        // The app is marked logged in before sign info is examined, so even a reply without sign
        // info counts as a login.
        MaxApplication.getInstance().setLoggedIn();

        // The local signInfo and the one kept on MaxApplication are the same parsed sign info.
        SignInfo signInfo = loginRequest.getSignInfo();
        MaxApplication.getInstance().signInfo = loginRequest.getSignInfo();
        // A reply without <signinfo> has no sign-in data to report.
        if (signInfo == null) {
            return;
        }
        Logger.debug("everyDaySignedInfo" + signInfo.isSigned() + signInfo.signCount);

        // isNotify defaults to true when the preference has never been written.
        SharedPreferences pref = MaxApplication.getInstance().getSharedPreferences("every_day_sign",
                Context.MODE_PRIVATE);
        boolean notifyIt = pref.getBoolean("isNotify", true);
        // signCount must parse as an integer. Only a not-yet-signed day with a count other than 0
        // or 5 builds the streak text; for example, count "3" qualifies and "5" does not.
        if (notifyIt && !signInfo.isSigned() && MaxApplication.getInstance() != null &&
                (Integer.parseInt(signInfo.signCount) != 0
                        && Integer.parseInt(signInfo.signCount) != 5)) {
            String msgString;
            msgString = "亲，您已经连续成功签到了" + signInfo.signCount + "次，加油！马上就可以领取话费啦";
        }

    }

}
