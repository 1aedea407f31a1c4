/*
 * Fills the balance screen from a BalanceRequest reply with code 4127. It shows the stored
 * account, the getLeaveMoney and getPresentMoney values with a currency suffix, the level name and
 * the body text. A failed request shows its error description in a dialog instead.
 */
package com.garneno.app.account;

import android.os.Handler;
import android.os.Message;

import com.garneno.app.util.DialogUtils;
import jzt.max.data.SystemConfig;
import jzt.max.net.BalanceRequest;

/**
 * 余额请求结果处理器.
 *
 */
final class QueryBalanceHandler extends Handler {
    private HBQueryBalance activity;

    QueryBalanceHandler(HBQueryBalance activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 4127:
            BalanceRequest balanceRequest = (BalanceRequest) msg.obj;
            if (balanceRequest.isSuccess()) {
                activity.accountView.setText(SystemConfig.getAccount());
                activity.moneyView.setText(balanceRequest.getLeaveMoney() + "元");
                activity.percentView.setText(balanceRequest.getPresentMoney() + "元");
                int userLevel = balanceRequest.getUserLevel();
                // The server's level is clamped into levelNames so an out-of-range value cannot
                // throw. For example, with four names a level of 7 shows the fourth name and -1
                // shows the first.
                if (userLevel < 0) {
                    userLevel = 0;
                } else if (userLevel >= activity.levelNames.length) {
                    userLevel = activity.levelNames.length - 1;
                }
                activity.levelView.setText(activity.levelNames[userLevel]);
                // 优惠信息
                activity.favourView.setText(balanceRequest.getBody());
            } else {
                DialogUtils.showMessageDialog(activity, null, null,
                        balanceRequest.getErrorDesc(), null, null, -2, -2);
            }
            break;
        default:
            break;
        }
        super.handleMessage(msg);
    }
}
