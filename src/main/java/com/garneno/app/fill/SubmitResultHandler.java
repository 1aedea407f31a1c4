/*
 * Handles the bank card charge submission result for codes 4112 and 4113: it closes the progress
 * dialog, then on success finishes the activity and shows a toast asking the user to expect a
 * confirmation call, or on failure shows a toast pointing to customer service while the activity
 * stays open.
 */
package com.garneno.app.fill;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import com.garneno.app.util.CustomDialog;
import jzt.max.net.BankCardChargeRequest;

/**
 * 充值数据提交后的处理
 */
final class SubmitResultHandler extends Handler {

    private HBIVRCardListApp activity;

    SubmitResultHandler(HBIVRCardListApp activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == 4112 || msg.what == 4113) {

            CustomDialog progressDialog = activity.dialog;

            if (progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
            }

            BankCardChargeRequest response = (BankCardChargeRequest) msg.obj;

            if (response.isSuccess()) {

                activity.finish();

                Toast.makeText(activity, "充值数据已成功提交，请留意接听确认电话。",
                        Toast.LENGTH_LONG).show();

            } else {

                Toast.makeText(activity, "充值数据提交失败，请联系客服。", Toast.LENGTH_LONG).show();

            }
        }

        // Every message, handled or not, is also passed to the base Handler.
        super.handleMessage(msg);
    }
}
