/*
 * Builds the change-password screen. It fills the old-password field from the stored password and
 * binds the new and repeated password fields. The OK button and the title bar's right button both
 * go to the same submit listener. The back area on the title bar gets a close listener. The
 * listeners and the handler are field initializers built with this activity, so they already exist
 * when onCreate wires them. The edit fields, handler and progressDialog are package-visible, so
 * code in the same package can reach them.
 */
package com.garneno.app.account;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garneno.app.R;
import com.garneno.app.tools.KeyboardHelper;
import com.garneno.app.util.CustomDialog;
import jzt.max.data.SystemConfig;

/**
 * 更新密码界面
 *
 */
public class HBAccUpdatePwdApp extends Activity {
    /**
     * This one listener is attached to both okButton and the right title button, so it receives
     * clicks from two different views.
     */
    private View.OnClickListener submitClickListener = new UpdatePwdClickListener(
            this);

    Handler handler = new UpdatePwdHandler(this);

    private Button okButton;

    EditText newPwdEdit;
    EditText renewPwdEdit;
    /**
     * 当前Activity.
     */
    HBAccUpdatePwdApp self;

    /**
     * 加载完成.
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acc_updatepwd);
        // self must be set before the KeyboardHelper below is constructed with it.
        self = this;

        // 设置标题栏文字
        ((TextView) findViewById(R.id.tv_title)).setText("修改密码");

        // backClickListener is declared after onCreate, but as a field initializer it is already
        // assigned by the time onCreate runs.
        findViewById(R.id.title_bar_left_layout).setOnClickListener(
                backClickListener);

        Button rightButton = (Button) findViewById(R.id.btn_right_txt);
        rightButton.setText("找回密码");// 更改右侧按钮显示内容为“找回密码”
        rightButton.setOnClickListener(submitClickListener);
        rightButton.setVisibility(View.VISIBLE);

        EditText oldPwdEdit = (EditText) findViewById(R.id.old_pwd);
        // Prefills the old password with the value that RegisterHandler stores through setPassword
        // after a successful registration.
        oldPwdEdit.setText(SystemConfig.getPassword());

        newPwdEdit = (EditText) findViewById(R.id.new_pwd);
        renewPwdEdit = (EditText) findViewById(R.id.renew_pwd);
        okButton = (Button) findViewById(R.id.ok_btn);

        KeyboardHelper keyboard = new KeyboardHelper(self);
        // Only the repeat-password field gets the keyboard key listener; the new-password field
        // keeps default key handling.
        renewPwdEdit.setOnKeyListener(keyboard.keyListener);
        okButton.setOnClickListener(submitClickListener);
    }

    /**
     * 处理按键事件.
     *
     * @param keyCode  Int
     * @param keyEvent KeyEvent
     * @return boolean
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        boolean isProcessed = false;
        // Only the first back press finishes the screen. Held-key repeats (getRepeatCount greater
        // than 0) and every other key return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
            finish();
            isProcessed = true;
        }
        return isProcessed;
    }

    private View.OnClickListener backClickListener = new UpdatePwdCloseListener(
            this);

    CustomDialog progressDialog;
}
