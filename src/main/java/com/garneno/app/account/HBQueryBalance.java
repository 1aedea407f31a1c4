/*
 * Shows the account balance screen. onCreate binds five text views and sends the back area, the
 * underlined explanation link and the fill-explain button to one click listener, which has to tell
 * those views apart. Each onResume resets the five views to a loading text. It then starts a
 * BalanceRequest on a new thread with this activity's handler, so the values are fetched again
 * every time the screen comes back to the foreground. levelNames holds six names, indexable 0 to
 * 5.
 */
package com.garneno.app.account;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garneno.app.R;
import jzt.max.net.BalanceRequest;

/**
 * 查询余额.
 *
 */
public class HBQueryBalance extends Activity {

    /**
     * 账号
     **/
    TextView accountView;

    /**
     * 余额
     **/
    TextView moneyView;

    /**
     * 优惠比例
     **/
    TextView percentView;

    /**
     * 等级
     **/
    TextView levelView;

    /**
     * 优惠信息
     **/

    TextView favourView;

    /**
     * 用户等级.
     **/
    String[] levelNames = new String[]{"体验用户", "普通用户", "黄金用户", "白金用户", "钻石用户", "皇冠用户"};

    /**
     * 事件监听.
     **/
    private View.OnClickListener clickListener = new QueryBalanceClickListener(this);

    /**
     * 余额请求结果处理.
     **/
    private Handler handler = new QueryBalanceHandler(this);

    /**
     * 加载完成.
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; Android rejects it once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.acc_query);

        ((TextView) findViewById(R.id.tv_title)).setText("查询余额");

        findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);

        accountView = (TextView) findViewById(R.id.account);
        moneyView = (TextView) findViewById(R.id.money);
        percentView = (TextView) findViewById(R.id.persent);
        favourView = (TextView) findViewById(R.id.favour_info);// 优惠信息
        levelView = (TextView) findViewById(R.id.level);// 等级
        TextView explainView = (TextView) findViewById(R.id.explain);// 说明
        // setFlags replaces every paint flag with the underline flag alone, which is why
        // antialiasing is switched on again on the next line.
        explainView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        explainView.getPaint().setAntiAlias(true);// 抗锯齿
        explainView.setOnClickListener(clickListener);
        findViewById(R.id.fill_explain_btn).setOnClickListener(clickListener);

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
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
            finish();
            handled = true;
        }
        return handled;
    }

    @Override
    protected void onResume() {
        // The placeholders go in before the request starts, so values from an earlier visit are
        // not left on screen while the new ones load.
        accountView.setText("获取中");
        moneyView.setText("获取中");
        percentView.setText("获取中");
        levelView.setText("获取中");
        favourView.setText("获取中");

        // The request runs off the main thread, and its result comes back to this activity only
        // through handler.
        BalanceRequest balanceRequest = new BalanceRequest(handler);
        Thread balanceRequestThread = new Thread(balanceRequest);
        balanceRequestThread.start();
        super.onResume();
    }

}
