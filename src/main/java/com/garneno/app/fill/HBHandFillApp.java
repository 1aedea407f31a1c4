/*
 * Shows a manual top-up form for a prepaid card: card number, password and amount, plus an account
 * block when charging someone else. onCreate reads the launching extras, then sets per-type length
 * limits, hints and a note. It then wires the title bar and the right-hand button to one shared
 * click listener. That listener and the result handler are both built with this activity, so they
 * can reach its package-visible fields such as the EditTexts, chargeType, chargeSelf and dialog.
 */
package com.garneno.app.fill;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.app.R;
import com.garneno.app.tools.KeyboardHelper;
import com.garneno.app.util.CustomDialog;

/**
 * description: 手动输入卡号充值页面
 */
public class HBHandFillApp extends Activity {

    HBHandFillApp activity;
    EditText cardNumber;// 卡号
    EditText password;// 密码
    EditText account;// 充值帐号
    EditText confirmAccount;// 二次输入帐号
    EditText money;// 金额
    private TextView note;// 充值提示信息
    String chargeType = "";// 充值类型 1 => 移动卡, 2 => 联通卡 3 => 电信卡
    boolean chargeSelf;// 是否给本人充值

    /**
     * These limits stay 20 when chargeType matches none of "1", "2" or "3", for example when the
     * activity starts with no extras and chargeType keeps "".
     */
    int cardNumMaxLength = 20;// 默认最大长度
    int passwordMaxLength = 20;// 默认最大长度

    /**
     * Indexed by chargeType minus one, as is passwordHints: onCreate reads [0] for "1", [1] for
     * "2" and [2] for "3".
     */
    private String[] cardNumHints = { "请输入17位移动充值卡号",
            "请输入15位联通充值卡号", "请输入19位并且第四位为1的电信充值卡号" }; // 卡号提示
    private String[] passwordHints = { "请输入18位移动充值卡密码",
            "请输入19位联通充值卡密码", "请输入18位电信充值卡密码" }; // 密码提示

    private String moneyHint = "请输入充值卡的面额";// 面额提示
    CustomDialog dialog;// 对话框
    // 事件监听
    private View.OnClickListener clickListener = new FillFormClickListener(
            HBHandFillApp.this);
    // 处理器
    Handler handler = new FillResultHandler(HBHandFillApp.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fill_view);

        activity = this;
        cardNumber = (EditText) findViewById(R.id.fill_cardnum);
        password = (EditText) findViewById(R.id.fill_password);
        money = (EditText) findViewById(R.id.fill_money);
        note = (TextView) findViewById(R.id.fill_note);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            chargeType = bundle.getString("CHARGE_TYPE");
            ((TextView) findViewById(R.id.tv_title)).setText(bundle
                    .getString("TITLE"));

            chargeSelf = bundle.getBoolean("CHARGE_SELF");

            if (bundle.getString("MONEY") != null) {
                money.setText(bundle.getString("MONEY"));
            }
        }
        // chargeSelf defaults to false, so with no extras or no CHARGE_SELF key the account block
        // is shown. When it is true, account and confirmAccount are never looked up and stay null.
        if (!chargeSelf) {
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linear_fill);
            linearLayout.setVisibility(View.VISIBLE);

            account = (EditText) findViewById(R.id.fill_account);
            confirmAccount = (EditText) findViewById(R.id.fill_confir_account);
        }
        // 设置卡号最大长度
        try {
            String noteText = "";
            // If the extras exist but lack CHARGE_TYPE, getString returns null and this call
            // throws. The catch below then skips every hint, filter and note set in this block.
            if (chargeType.equals("1")) {
                cardNumMaxLength = 17;
                passwordMaxLength = 18;
                noteText = "此卡为移动公司发行，卡号17位，密码18位。"
                        + "所填金额必须与充值卡面额一致，否则由此带来的损失，本公司概不负责。";
                cardNumber.setHint(cardNumHints[0]);
                password.setHint(passwordHints[0]);

            } else if (chargeType.equals("2")) {
                cardNumMaxLength = 15;
                passwordMaxLength = 19;
                noteText = "此卡为联通公司发行，卡号15位，密码19位。"
                        + "所填金额必须与充值卡面额一致，否则由此带来的损失，本公司概不负责。";
                cardNumber.setHint(cardNumHints[1]);
                password.setHint(passwordHints[1]);

            } else if (chargeType.equals("3")) {
                cardNumMaxLength = 19;
                passwordMaxLength = 18;
                noteText = "支持卡号19位，密码18位，卡号的第四位为1，面额50、100的全国卡。";
                cardNumber.setHint(cardNumHints[2]);
                password.setHint(passwordHints[2]);
            }
            money.setHint(moneyHint);
            // Worked example: chargeType "2" caps the card number at 15 characters and the
            // password at 19. Characters past the cap are dropped as they are typed.
            cardNumber.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                    cardNumMaxLength) });
            password.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                    passwordMaxLength) });
            // The amount is capped at four characters, so at most 9999 when only digits are
            // entered.
            money.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });

            note.setText(noteText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 添加软键盘监听
        KeyboardHelper keyboardHelper = new KeyboardHelper(activity);
        // Only the amount box gets the keyboard helper's key listener.
        money.setOnKeyListener(keyboardHelper.keyListener);

        findViewById(R.id.title_bar_left_layout).setOnClickListener(
                clickListener);

        Button button = (Button) findViewById(R.id.btn_right_txt);
        button.setOnClickListener(clickListener);
        button.setVisibility(View.VISIBLE);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean handled = false;
        // Only the first back press (repeat count 0) finishes the activity. Held-down repeats and
        // every other key return false.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            handled = true;
        }
        return handled;
    }

}
