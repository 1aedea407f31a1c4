/*
 * Handles the two buttons of the change-password screen. The OK button checks the new-password
 * fields held on the activity. If they pass, it shows a progress dialog and runs an
 * UpdatePasswordRequest on a new thread that reports to activity.handler. The right-hand text
 * button opens HBGetPasswordApp when no user phone is stored; otherwise it starts a
 * GetPasswordRequest with a progress dialog. This class only assigns activity.progressDialog and
 * never dismisses it.
 */
package com.garneno.app.account;

import android.view.View;

import com.garneno.app.R;
import com.garneno.app.dialog.Toaster;
import com.garneno.app.tools.ActivityNavigator;
import com.garneno.app.util.DialogUtils;

import jzt.max.data.SystemConfig;
import jzt.max.net.GetPasswordRequest;
import jzt.max.net.UpdatePasswordRequest;

final class UpdatePwdClickListener implements android.view.View.OnClickListener {

    private HBAccUpdatePwdApp activity;

    UpdatePwdClickListener(HBAccUpdatePwdApp activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.ok_btn:
            // The checks run in order (empty, longer than eight characters, differs from the
            // re-entry), and the first failure shows a long toast and stops. For example,
            // "123456789" typed in both fields fails at the length check even though the entries
            // match.
            if (activity.newPwdEdit.getText().toString().equals("")) {
                new Toaster(activity.self, "输入的新密码为空，请重新输入。");
            } else if (activity.newPwdEdit.getText().toString().length() > 8) {
                new Toaster(activity.self, "输入的密码不能超过八位。");
            } else if (!activity.newPwdEdit.getText().toString().equals(activity.renewPwdEdit.getText().toString())) {
                new Toaster(activity.self, "您输入的修改密码不一致，请核对后再修改。");
            } else {
                // The dialog is kept on the activity rather than in a local, so code outside this
                // click handler can still reach it.
                activity.progressDialog = DialogUtils.showProgressDialog(activity,false, activity.getResources().getString(R.string.progress_dialog_message), true, true);
                // The request runs on its own thread, off the UI thread, and is sent the same text
                // that just passed the three checks.
                new Thread(new UpdatePasswordRequest(activity.handler, activity.newPwdEdit.getText().toString())).start();
            }
            break;
        case R.id.btn_right_txt:
            // An empty stored phone sends the user to the separate retrieval screen instead of
            // sending a request.
            if (SystemConfig.getUserPhone().equals("")) {
                ActivityNavigator.switchActivity(activity.self, HBGetPasswordApp.class, null);
            } else {
                GetPasswordRequest request = new GetPasswordRequest(activity.handler, 4125);
                new Thread(request).start();
                activity.progressDialog = DialogUtils.showProgressDialog(activity.self, false, "正在处理,请稍候...", true,
                        true);
            }
            break;
        default:
            break;
        }
    }
}
