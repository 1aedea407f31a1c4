/*
 * Handles the order reply (what 4128) on the Alipay screen. It closes the progress dialog, then
 * either hands the signed order to HBAlipayApp.pay or shows a dialog offering retry and cancel.
 * Other message codes are ignored.
 */
package com.garneno.app.fill;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import jzt.max.net.PaymentNotifyRequest;

/**
 * Reply to PaymentNotifyRequest: a server-signed order goes to the Alipay component; a failure
 * offers to fetch it again.
 */
final class QueryResultHandler extends Handler {

    HBAlipayApp activity;

    QueryResultHandler(HBAlipayApp activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 4128:
                    // dismiss can throw BadTokenException once the activity's window is gone; it
                    // is caught so that the reply is still processed.
                    if (activity.fetchDialog != null && activity.fetchDialog.isShowing()) {
                        try {
                            activity.fetchDialog.dismiss();
                        } catch (WindowManager.BadTokenException e) {
                            e.printStackTrace();
                        }
                    }
                    PaymentNotifyRequest request = (PaymentNotifyRequest) msg.obj;
                    // A success flag without an order counts as a failure and gets the retry
                    // dialog.
                    if (request.isSuccess() && request.getOrderInfo() != null) {
                        HBAlipayApp.pay(activity, request.getOrderInfo());
                    } else {
                        // The dialog shows the request's error description, and both button
                        // listeners are built around this handler.
                        new AlertDialog.Builder(activity).setTitle("提示")
                                .setMessage(request.getErrorDesc())
                                .setPositiveButton("重试", new FetchDataDialogListener(this))
                                .setNegativeButton("取消", new CancelDialogListener(this))
                                .show();
                    }
                    break;
            }
        } catch (Exception e) {
            // Other failures, such as msg.obj being of another type, are logged and the message is
            // dropped.
            e.printStackTrace();
        }
    }
}
