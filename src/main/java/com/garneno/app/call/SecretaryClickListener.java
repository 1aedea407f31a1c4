/*
 * Handles clicks in SecretaryActivity's title bar. The left area finishes the activity. The advice
 * and right-text buttons open HBInnerWebView with a feedback URL and title. Other view ids do
 * nothing.
 */
package com.garneno.app.call;

import android.content.Intent;
import android.view.View;

import com.garneno.app.R;
import com.garneno.app.sys.HBInnerWebView;
import com.garneno.app.tools.UrlCodec;

import jzt.max.data.SystemConfig;

final class SecretaryClickListener implements View.OnClickListener {
    private SecretaryActivity activity;

    SecretaryClickListener(SecretaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left_layout:
                this.activity.finish();
                break;
            case R.id.btn_advice:
            case R.id.btn_right_txt:
                // Opens the feedback page in the in-app web view, the same page as the
                // "反馈有奖" row, so the user can reach the secretary service.
                String url = this.activity.getString(R.string.feedback_website);
                // Appends the account as both account and name, and the password passed through
                // UrlCodec.escape and then toHex. Since the first parameter starts with "&", the
                // feedback_website string must already contain a query part.
                url = url + "&account=" + SystemConfig.getAccount() + "&pwd="
                        + UrlCodec.toHex(UrlCodec.escape(SystemConfig.getPassword())) + "&name="
                        + SystemConfig.getAccount();
                Intent intent = new Intent();
                intent.putExtra("url", url);
                intent.putExtra("title", "反馈有奖");
                intent.setClass(this.activity, HBInnerWebView.class);
                this.activity.startActivity(intent);
                break;
        }
    }
}
