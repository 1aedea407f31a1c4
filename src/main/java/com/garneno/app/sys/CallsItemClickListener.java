/*
 * Handles a tap on one row of the make-calls list by comparing that row's title with four fixed
 * labels and opening the matching screen. The adapter's activity supplies both the titles array
 * and the Context used for navigation. Each branch first calls requireLogin on the application and
 * navigates only when it returns true. A title that matches no label does nothing.
 */
package com.garneno.app.sys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garneno.app.R;
import com.garneno.app.call.InviteFriendApp;
import com.garneno.app.fill.HBFillListApp;
import com.garneno.app.tools.ActivityNavigator;
import com.garneno.app.tools.UrlCodec;
import jzt.max.MaxApplication;
import jzt.max.data.SystemConfig;

final class CallsItemClickListener implements View.OnClickListener {
    private CallsAdapter adapter;
    /**
     * Index into adapter.activity.titles, fixed when the listener is built; it must lie within
     * that array or onClick throws.
     */
    private int position;

    CallsItemClickListener(CallsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The branch is chosen by title text, so these literals must match the titles array in
        // HBMakeCalls exactly; if a title changes there, its branch here is silently skipped.
        if (adapter.activity.titles[position].equals("升级充值")) {
            if (MaxApplication.getInstance().requireLogin(adapter.activity)) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("CHARGE_SELF", true);
                ActivityNavigator.switchActivity(adapter.activity, HBFillListApp.class, bundle);
            }
        } else if (adapter.activity.titles[position].equals("天天签到")) {
            if (MaxApplication.getInstance().requireLogin(adapter.activity)) {
                ActivityNavigator.switchActivity(adapter.activity, HBEveryDaySignActivity.class, null);
            }
        } else if (adapter.activity.titles[position].equals("邀请好友")) {
            if (MaxApplication.getInstance().requireLogin(adapter.activity)) {
                adapter.activity.startActivity(new Intent(adapter.activity, InviteFriendApp.class));
            }
        } else if (adapter.activity.titles[position].equals("反馈有奖")) {
            if (MaxApplication.getInstance().requireLogin(adapter.activity)) {
                String url = adapter.activity.getString(R.string.feedback_website);
                url = url + "&account=" + SystemConfig.getAccount() + "&pwd=" + UrlCodec.toHex(UrlCodec.escape(SystemConfig.getPassword())) + "&name="
                        + SystemConfig.getAccount();
                Intent intent = new Intent();
                intent.putExtra("url", url);
                intent.putExtra("title", "反馈有奖");
                intent.setClass(adapter.activity, HBInnerWebView.class);
                adapter.activity.startActivity(intent);
            }
        }
    }
}
