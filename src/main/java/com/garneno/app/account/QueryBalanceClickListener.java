/*
 * Dispatches by view id. The title bar's left area closes the balance screen, and the explain view
 * opens help with no extras. The fill button opens the recharge list with CHARGE_SELF set to true.
 * Other ids are ignored.
 */
package com.garneno.app.account;

import android.os.Bundle;
import android.view.View;

import com.garneno.app.R;
import com.garneno.app.fill.HBFillListApp;
import com.garneno.app.tools.ActivityNavigator;
import com.garneno.app.tools.HBHelpActivity;

/**
 * 查询余额界面点击事件监听器.
 *
 */
final class QueryBalanceClickListener implements View.OnClickListener {
    private HBQueryBalance activity;

    QueryBalanceClickListener(HBQueryBalance activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
        case R.id.title_bar_left_layout:
            activity.finish();
            break;
        case R.id.explain:
            // 说明
            ActivityNavigator.switchActivity(activity, HBHelpActivity.class, null);
            break;
        case R.id.fill_explain_btn:
            // 充值
            Bundle bundle = new Bundle();
            bundle.putBoolean("CHARGE_SELF", true);
            ActivityNavigator.switchActivity(activity, HBFillListApp.class, bundle);
            break;
        default:
            break;
        }
    }
}
