/*
 * Receives the bank card form result on the main thread. For message code 4102 it closes the
 * activity's progress dialog, then either builds a BankCardPaymentPanel from the returned items or
 * shows a failure toast and finishes the activity.
 */
package com.garneno.app.fill;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import com.garneno.app.util.CustomDialog;
import jzt.max.net.BankCardFormRequest;

/**
 * 获取银行卡充值表单的结果处理
 */
final class CardListHandler extends Handler {

    private HBIVRCardListApp activity;

    CardListHandler(HBIVRCardListApp activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {

            // 初始化银行卡
            case 4102:

                CustomDialog progressDialog = activity.dialog;

                // Dismissing can throw BadTokenException when the window is already gone; it is
                // only logged so the result is still processed.
                if (progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }

                BankCardFormRequest response = (BankCardFormRequest) msg.obj;

                if (response.isSuccess()) {

                    // A successful reply with a null or empty item list leaves flow unchanged and
                    // shows nothing.
                    if (response.getItems() != null && response.getItems().size() > 0) {

                        activity.flow = new BankCardPaymentPanel(
                                activity, activity.mainLayout, response.getItems(),
                                activity.chargeSelf, activity.nextButton);
                    }

                } else {
                    Toast.makeText(activity, "获取银行卡充值表单失败", Toast.LENGTH_LONG).show();
                    activity.finish();
                }
                break;
        }

        // Every message, including ones with other codes, is also passed to the base Handler.
        super.handleMessage(msg);
    }
}
