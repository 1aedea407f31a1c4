/*
 * Lists four ways to earn call credit (upgrade, daily sign-in, inviting friends and feedback) in a
 * ListView fed by CallsAdapter. The titles, descriptions and icons arrays are parallel by index,
 * so entry i of each describes the same item. CallsItemClickListener matches these same title
 * strings to pick the screen to open.
 */
package com.garneno.app.sys;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.app.R;

public class HBMakeCalls extends Activity {
    private final String upgradeTitle="升级充值",signTitle = "天天签到", inviteTitle = "邀请好友", feedbackTitle = "反馈有奖";
    String[] titles = {upgradeTitle, signTitle, inviteTitle, feedbackTitle};
    String[] descriptions = {"充值为VIP会员，充的多送的多", "连续签到送话费", "邀请好友注册越多送更多", "反馈问题赠话费"};
    int[] icons = {R.drawable.make_calls_update, R.drawable.make_calls_sign, R.drawable.make_calls_invite,
            R.drawable.make_calls_feedback};
    private CallsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; requesting a window feature after content is added
        // makes the framework throw.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.make_calls);
        ((TextView) findViewById(R.id.center_text)).setText("免费赚话费");
        adapter = new CallsAdapter(this);
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
    }
}
