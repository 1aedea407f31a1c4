/*
 * Shows the daily sign-in screen: five gift markers lit up to the current sign count, a claim
 * button enabled only when the sign info allows it, and a reminder toggle stored in private
 * preferences. onCreate looks up the views, takes the SignInfo object already held by the
 * application instance and calls refreshSignState to paint it. Signing, claiming, balance query
 * and the toggle are handled by separate listener classes built with this activity.
 * refreshSignState and several fields are package-visible, so code in this package can repaint the
 * screen after signInfo changes.
 */
package com.garneno.app.sys;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garneno.app.Logger;
import com.garneno.app.R;
import com.garneno.app.util.CustomDialog;

import jzt.max.MaxApplication;
import jzt.max.net.model.SignInfo;

public class HBEveryDaySignActivity extends Activity {

    private View.OnClickListener titleBackListener = new FinishClickListener(this);
    private TextView gift1View, gift2View, gift3View, gift4View, gift5View;
    private TextView signTextView, rewardTextView;
    private TextView getCallsButton, signButton;
    /**
     * Package-visible, like notifySwitch, progressDialog, signInfo and handler, which lets the
     * listener and handler classes in this package reach them.
     */
    TextView tipView;

    /**
     * Parsed from signInfo.signCount on each refresh; it decides how many gift markers show as
     * signed.
     */
    private int signDays;
    /**
     * Opened on the private preference file every_day_sign; its isNotify key counts as true when
     * absent.
     */
    protected SharedPreferences prefs;

    private RelativeLayout notifyLayout;
    ImageView notifySwitch;
    CustomDialog progressDialog;
    SignInfo signInfo;

    /**
     * Built with this activity, so messages sent to it are handled by SignResultHandler with
     * access to this screen.
     */
    Handler handler = new SignResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.every_day_sign);
        prefs = getSharedPreferences("every_day_sign", MODE_PRIVATE);
        TextView titleName = (TextView) this.findViewById(R.id.tv_title);
        titleName.setText("签到赚话费");
        // 左侧按钮
        findViewById(R.id.title_bar_left_layout).setOnClickListener(titleBackListener);
        // 右侧按钮
        findViewById(R.id.title_bar_right_layout).setVisibility(View.VISIBLE);
        ImageView rightBtnImageView = (ImageView) findViewById(R.id.btn_right);//右侧按钮图标
        rightBtnImageView.setBackgroundResource(R.drawable.check_balance_selector);

        // 右侧图片的的点击事件
        rightBtnImageView.setOnClickListener(new BalanceQueryClickListener(this));

        gift1View = (TextView) findViewById(R.id.gift_1);
        gift2View = (TextView) findViewById(R.id.gift_2);
        gift3View = (TextView) findViewById(R.id.gift_3);
        gift4View = (TextView) findViewById(R.id.gift_4);
        gift5View = (TextView) findViewById(R.id.gift_5);

        signTextView = (TextView) findViewById(R.id.sign_text);
        signButton = (TextView) findViewById(R.id.sign);
        rewardTextView = (TextView) findViewById(R.id.get_text);
        getCallsButton = (TextView) findViewById(R.id.get_calls);
        tipView = (TextView) findViewById(R.id.tip);
        notifyLayout = (RelativeLayout) findViewById(R.id.notify_linear);

        // 设置相关的结果
        signInfo = MaxApplication.getInstance().signInfo;

        // 领取话费，
        getCallsButton.setOnClickListener(new ClaimCallsClickListener(this));
        // Must run after the gift, label and button views above are looked up, since it paints
        // them. If signInfo is null it calls finish, but finish returns normally, so the rest of
        // onCreate still runs.
        refreshSignState();
        notifySwitch = (ImageView) findViewById(R.id.notify_select);
        // The reminder defaults to on: with no stored isNotify value the open icon is shown.
        if (prefs.getBoolean("isNotify", true)) {
            notifySwitch.setImageResource(R.drawable.notify_open);
        } else {
            notifySwitch.setImageResource(R.drawable.notify_close);
        }
        // 签到
        signButton.setOnClickListener(new SignInClickListener(this));
        // 提醒，
        notifyLayout.setOnClickListener(new NotifyToggleListener(this));
    }

    /**
     * 重置页面状态
     */
    final void refreshSignState() {
        // Null sign info means nothing was loaded; the user sees a network message and the screen
        // closes.
        if (signInfo == null) {
            Logger.error("----签到信息为null。");
            Toast.makeText(this, "亲，您的网络不给力，请检查网络无误后再试。", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // Integer.parseInt throws NumberFormatException on a null or non-numeric count.
            signDays = Integer.parseInt(signInfo.signCount);
            // Marks the first signDays gifts as signed and the rest as unsigned, e.g. a count of 3
            // lights gift_1 to gift_3 and leaves gift_4 and gift_5 unsigned. A count outside 0 to
            // 5 matches no case and leaves every background as it was.
            switch (signDays) {
                case 0:
                    gift1View.setBackgroundResource(R.drawable.gift_no_sign);
                    gift2View.setBackgroundResource(R.drawable.gift_no_sign);
                    gift3View.setBackgroundResource(R.drawable.gift_no_sign);
                    gift4View.setBackgroundResource(R.drawable.gift_no_sign);
                    gift5View.setBackgroundResource(R.drawable.gift_no_sign);
                    break;
                case 1:
                    gift1View.setBackgroundResource(R.drawable.gift_sign);
                    gift2View.setBackgroundResource(R.drawable.gift_no_sign);
                    gift3View.setBackgroundResource(R.drawable.gift_no_sign);
                    gift4View.setBackgroundResource(R.drawable.gift_no_sign);
                    gift5View.setBackgroundResource(R.drawable.gift_no_sign);
                    break;
                case 2:
                    gift1View.setBackgroundResource(R.drawable.gift_sign);
                    gift2View.setBackgroundResource(R.drawable.gift_sign);
                    gift3View.setBackgroundResource(R.drawable.gift_no_sign);
                    gift4View.setBackgroundResource(R.drawable.gift_no_sign);
                    gift5View.setBackgroundResource(R.drawable.gift_no_sign);
                    break;
                case 3:
                    gift1View.setBackgroundResource(R.drawable.gift_sign);
                    gift2View.setBackgroundResource(R.drawable.gift_sign);
                    gift3View.setBackgroundResource(R.drawable.gift_sign);
                    gift4View.setBackgroundResource(R.drawable.gift_no_sign);
                    gift5View.setBackgroundResource(R.drawable.gift_no_sign);
                    break;
                case 4:
                    gift1View.setBackgroundResource(R.drawable.gift_sign);
                    gift2View.setBackgroundResource(R.drawable.gift_sign);
                    gift3View.setBackgroundResource(R.drawable.gift_sign);
                    gift4View.setBackgroundResource(R.drawable.gift_sign);
                    gift5View.setBackgroundResource(R.drawable.gift_no_sign);
                    break;
                case 5:
                    gift1View.setBackgroundResource(R.drawable.gift_sign);
                    gift2View.setBackgroundResource(R.drawable.gift_sign);
                    gift3View.setBackgroundResource(R.drawable.gift_sign);
                    gift4View.setBackgroundResource(R.drawable.gift_sign);
                    gift5View.setBackgroundResource(R.drawable.gift_sign);
                    break;
            }
            // Only the exact string "1" enables claiming; any other value, such as "0", disables
            // the button.
            boolean canClaim = signInfo.isReceiveCalls.equals("1");
            if (canClaim) {
                // The enabled look uses the selector resource and the view is made clickable. The
                // disabled branch swaps in a flat image and clears clickable, so the view stops
                // taking taps.
                getCallsButton.setBackgroundResource(R.xml.get_calls_selector);
                getCallsButton.setClickable(true);
            } else {
                getCallsButton.setClickable(false);
                getCallsButton.setBackgroundResource(R.drawable.get_money_unable);
            }
            // Both labels show the raw strings from signInfo, not the parsed signDays.
            signTextView.setText("已签到" + signInfo.signCount + "天");
            rewardTextView.setText("累计可领取" + signInfo.signAccumCalls + "分钟");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes only on the first key-down of Back and ignores auto-repeats. Returning false
        // reports the key as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }
}
