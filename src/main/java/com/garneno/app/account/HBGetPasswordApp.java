/*
 * Shows the password-recovery screen with a single phone field and a title-bar right button wired
 * to a submit listener. The phone field is prefilled when the launching intent carries an
 * INPUT_PHONE extra. The title-bar back area and the hardware back key both close the activity.
 * The handler, dialogs, phone field and context are package-visible, so code in the same package
 * can reach them.
 */
package com.garneno.app.account;

import android.app.Activity;
import android.content.Context;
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

/**
 * 找回密码.
 *
 */
public class HBGetPasswordApp extends Activity {
    private View.OnClickListener rightClickListener = new GetPasswordSubmitListener(
            this);

    // 找回密码请求结果处理器
    Handler handler = new GetPasswordHandler(this);

    CustomDialog progressDialog;

    CustomDialog tipDialog;

    EditText phoneEdit;

    /**
     * 当前Context.
     */

    Context context;

    /**
     * 加载完成.
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the acc_setrecommend layout; the recom_lable text is replaced below to ask for a
        // phone number.
        setContentView(R.layout.acc_setrecommend);

        // context must be assigned before KeyboardHelper is built with it on the next lines.
        context = this;
        phoneEdit = (EditText) findViewById(R.id.recommend_acc);
        KeyboardHelper keyboard = new KeyboardHelper(context);
        phoneEdit.setOnKeyListener(keyboard.keyListener);

        //设置标题栏文字
        ((TextView) findViewById(R.id.tv_title)).setText("找回密码");

        findViewById(R.id.title_bar_left_layout).setOnClickListener(backClickListener);

        Button rightButton = (Button) findViewById(R.id.btn_right_txt);
        rightButton.setOnClickListener(rightClickListener);
        rightButton.setVisibility(View.VISIBLE);

        ((TextView) findViewById(R.id.recom_lable)).setText("请输入您的手机号码");

        // getExtras returns null when the intent has no extras, hence the null check. A missing or
        // null INPUT_PHONE leaves the field empty.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            String  inputPhoneValue = bundle.getString("INPUT_PHONE");
            if (inputPhoneValue != null) {
                phoneEdit.setText(inputPhoneValue);
            }
        }

    }

    /**
     * 监听返回
     *
     * @param keyCode  - KeyEvent.KEYCODE_BACK.
     * @param keyEvent - KeyEvent.
     * @return 是否已处理该事件.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        boolean handled = false;
        // Only the first back press finishes the screen; repeats and other keys return false
        // without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
            finish();
            handled = true;
        }
        return handled;
    }

    private View.OnClickListener backClickListener = new GetPasswordCloseListener(
            this);
}
