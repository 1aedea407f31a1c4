/*
 * Handles a recharge order result on the main thread. Code 4 closes the progress dialog and shows
 * the server's description in a message dialog; only the success dialog is given the activity's
 * handler and code 101. Code 101 sets RESULT_OK and finishes the activity. Any exception while
 * handling still closes the progress dialog and is logged.
 */
package com.garneno.app.fill;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.garneno.app.R;
import com.garneno.app.util.CustomDialog;
import com.garneno.app.util.DialogUtils;
import jzt.max.net.ProductOrderRequest;

/**
 * 充值结果 : 子线程执行完成后，相应的handler
 */
final class FillResultHandler extends Handler {

    private HBHandFillApp activity;
    FillResultHandler(HBHandFillApp activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        try {

            switch (msg.what) {

                case 4:

                    CustomDialog progressDialog = activity.dialog;

                    if (progressDialog != null && progressDialog.isShowing()) {
                        try {
                            progressDialog.dismiss();
                        } catch (WindowManager.BadTokenException e) {
                            e.printStackTrace();
                        }
                    }

                    ProductOrderRequest result = (ProductOrderRequest) msg.obj;

                    if (result.isSuccess()) {

                        DialogUtils.showMessageDialog(activity.activity, activity.handler, activity.getString(
                                R.string.dialog_title), result.getErrorDesc(), activity.getString(
                                R.string.dialog_ok), null, 101, 0);
                    } else {

                        // The failure dialog gets no handler and a 返回 button, so code 101 is not
                        // requested from it.
                        DialogUtils.showMessageDialog(activity.activity, null, activity.getString(
                                R.string.dialog_title), result.getErrorDesc(), "返回", null,
                                -2, -1);
                    }

                    break;

                case 101:

                     progressDialog = activity.dialog;

                     // The isShowing check makes this a no-op when code 4 already closed the
                     // dialog.
                     if (progressDialog != null && progressDialog.isShowing()) {
                        try {
                            progressDialog.dismiss();
                        } catch (WindowManager.BadTokenException e) {
                            e.printStackTrace();
                        }
                     }

                     activity.setResult(Activity.RESULT_OK);

                     activity.finish();

                    break;
            }
        } catch (Exception e) {

            // Catching every exception keeps a bad message, such as a wrong obj type raising
            // ClassCastException, from crashing the main thread.
            CustomDialog progressDialog = activity.dialog;

            if (progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (WindowManager.BadTokenException badToken) {
                    badToken.printStackTrace();
                }
            }

            e.printStackTrace();
        }
    }
}
