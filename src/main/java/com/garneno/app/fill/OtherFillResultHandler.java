/*
 * Handles the product query result on the main thread: code 5 closes the progress dialog and shows
 * the returned description in a message dialog, and code 101 finishes the activity. Exceptions are
 * logged and swallowed so a bad message does not crash the main thread.
 */
package com.garneno.app.fill;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.garneno.app.R;
import com.garneno.app.util.CustomDialog;
import com.garneno.app.util.DialogUtils;
import jzt.max.net.ProductQueryRequest;

/**
 * 充值结果 : 子线程完成后，相应的handler
 */
final class OtherFillResultHandler extends Handler {

    private HBHandOtherFillApp activity;

    OtherFillResultHandler(HBHandOtherFillApp activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        try {
            switch (msg.what) {

                case 5:

                	CustomDialog progressDialog = activity.dialog;

                	if (progressDialog != null && progressDialog.isShowing()) {
                        try {
                        	progressDialog.dismiss();
                        } catch (WindowManager.BadTokenException e) {
                            e.printStackTrace();
                        }
                    }

                    ProductQueryRequest result = (ProductQueryRequest) msg.obj;

                    // Only the success dialog is given the activity's handler and code 101; the
                    // failure dialog gets neither, and its button reads 返回.
                    if (result.isSuccess()) {

                        DialogUtils.showMessageDialog(activity.context, activity.handler,
                                activity.getResources().getString(R.string.dialog_title),
                                result.getErrorDesc(), activity.getString(R.string.dialog_ok), null,
                                101, 0);

                    } else {

                        DialogUtils.showMessageDialog(activity.context, null,
                                activity.getString(R.string.dialog_title), result.getErrorDesc(), "返回", null,
                                -2, -1);

                    }

                    break;

                case 101:

                    // Finishes without setting a result code or dismissing the progress dialog.
                    activity.finish();

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
