/*
 * Routes the login screen's clicks by view id. The login button runs attemptLogin, the
 * forgotten-password link runs submitPhone, and the title bar's left area closes the screen. Other
 * ids are ignored.
 */
package com.garneno.app.account;

import android.view.View;

import com.garneno.app.R;

/**
 * 登录界面点击事件监听器.
 *
 */
final class UserLoginClickListener implements View.OnClickListener {
    /**
     * 当前Activity.
     */
    private UserLoginApp activity;

    UserLoginClickListener(UserLoginApp activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
        case R.id.login_button:
            UserLoginApp.attemptLogin(activity);
            break;
        case R.id.forgot_pwd_link:
            UserLoginApp.submitPhone(activity);
            break;
        case R.id.title_bar_left_layout:
            activity.finish();
            break;
        default:
            break;
        }
    }
}
