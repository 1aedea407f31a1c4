/*
 * Registration screen. onCreate binds the phone field, the agent-code field and the register
 * button, and relabels the right button to point at existing accounts. It prefills the phone field
 * from the stored user phone. It resets AppState.count to 0 when there is no SIM, the SIM type is
 * 3, or notifications are disabled on MaxApplication. RegisterClickListener and RegisterHandler
 * read the package-visible fields directly. onActivityResult passes RESULT_OK from any child
 * screen up to this screen's caller and closes it.
 */
package com.garneno.app.account;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garneno.app.R;
import com.garneno.app.tools.KeyboardHelper;
import com.garneno.app.tools.NetworkUtil;
import com.garneno.app.util.CustomDialog;
import jzt.max.AppState;
import jzt.max.MaxApplication;
import jzt.max.data.SystemConfig;

/**
 * 注册帐户.
 *
 */
public class UserRegisterApp extends Activity {
    EditText phoneEdit;

    private EditText agentCodeEdit;

    /**
     * 手动输入按钮.
     */
    Button registerButton;

    /**
     * progressDialog is set by the click listener and dismissed by RegisterHandler; finishDialog
     * is dismissed in the handler's case 36.
     */
    CustomDialog progressDialog;
    CustomDialog finishDialog;

    /**
     * 初始化按钮所需的对应各种的监听事件.
     **/
    private View.OnClickListener clickListener = new RegisterClickListener(this);
    // 请求结果处理器
    Handler handler = new RegisterHandler(this);

    /**
     * 上下文.
     */
    Context context;

    private String cachedPhone;

    /**
     * 对话框关闭时的监听.
     **/
    private android.content.DialogInterface.OnDismissListener dismissListener = new RegisterDismissListener(
            this);

    /**
     * Any request code counts; only the result code decides whether this screen closes with
     * RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 加载完成.
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_user_register);//设置对应的xml文件
        context = this;

        //设置标题栏文字
        ((TextView) findViewById(R.id.tv_title)).setText("领取话费");

        findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);


        //界面的组件初始化
        registerButton = (Button) findViewById(R.id.manually_register);// 手动获取
        phoneEdit = (EditText) findViewById(R.id.regedit_phone_edit);
        agentCodeEdit = (EditText)findViewById(R.id.agent_code_edit);
        KeyboardHelper keyboard = new KeyboardHelper(context);
        // Only the agent-code field gets the keyboard key listener.
        agentCodeEdit.setOnKeyListener(keyboard.keyListener);

        Button rightButton = (Button) findViewById(R.id.btn_right_txt);
        rightButton.setText("已有帐号");
        rightButton.setOnClickListener(clickListener);
        rightButton.setVisibility(View.VISIBLE);
        registerButton.setOnClickListener(clickListener);

        TelephonyManager telephonyManager = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);

        // 无卡、卡类型为3或未开启时计数清零
        if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT
                || NetworkUtil.getSimType(context) == 3
                || !MaxApplication.getInstance().notifyEnabled) {
            AppState.count = 0;
        }

        cachedPhone = SystemConfig.getUserPhone();
        // A phone made only of whitespace is treated as empty; any other value is shown as stored,
        // untrimmed.
        if (cachedPhone != null && !"".equals(cachedPhone.trim())) {
            phoneEdit.setText("" + cachedPhone);
        }

    }

    @Override
    protected void onDestroy() {
        // Only calls super; no dialogs or threads are cleaned up here.
        super.onDestroy();
    }

}
