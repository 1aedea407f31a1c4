/*
 * Handles clicks on the prepaid card recharge form. The title bar's left area closes the activity,
 * and the right button validates the inputs, stopping at the first failing check with a Toaster
 * message. When every check passes it shows a progress dialog and starts a ProductOrderRequest on
 * a new thread, given the activity's handler, chargeType and self-charge flag.
 */
package com.garneno.app.fill;

import android.view.View;

import com.garneno.app.R;
import com.garneno.app.dialog.Toaster;
import com.garneno.app.util.DialogUtils;
import jzt.max.data.SystemConfig;
import jzt.max.net.ProductOrderRequest;

/**
 * 充值输入表单 : 点击事件监听
 */
final class FillFormClickListener implements View.OnClickListener {

    private HBHandFillApp activity;
    FillFormClickListener(HBHandFillApp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.title_bar_left_layout:
                activity.finish();
                break;

            case R.id.btn_right_txt:

                // The all-empty message appears only when card number, password and amount are all
                // blank; otherwise checks run in order: card number, password, amount, then target
                // account.
                if (activity.cardNumber.getText().toString().equals("")
                        && activity.password.getText().toString().equals("")
                        && activity.money.getText().toString().equals("")) {
                    new Toaster(activity.activity, "您输入的内容为空，请输入内容。");
                } else if (activity.cardNumber.getText().toString().equals("")) {
                    new Toaster(activity.activity, "您输入的充值卡为空，请输入充值卡卡号。");
                } else if (activity.cardNumber.getText().toString().length() != activity.cardNumMaxLength) {
                    new Toaster(activity.activity, "您输入的充值卡卡号错误，请核对您的充值卡卡号重新输入。");
                } else if (activity.password.getText().toString().equals("")) {
                    new Toaster(activity.activity, "您输入的充值卡密码为空，请输入充值卡密码。");
                } else if (activity.password.getText().toString().length() != activity.passwordMaxLength) {
                    new Toaster(activity.activity, "您输入的充值卡密码错误，请核对您的充值卡密码重新输入。");
                } else if (activity.money.getText().toString().equals("")) {
                    new Toaster(activity.activity, "您输入的充值金额为空，请输入您的充值卡面额。");
                } else if (!activity.chargeSelf && activity.account != null && activity.account.getText().toString().equals("")) {
                    new Toaster(activity.activity, "您输入的充值账号或电话号码为空，请输入您需要充值的星河账号或电话号码。");
                } else if (!activity.chargeSelf && activity.account != null && !activity.account.getText().toString()
                        .equals(activity.confirmAccount.getText().toString())) {
                    new Toaster(activity.activity, "您两次输入的充值账号或电话号码不一致，请核对后再输入。");
                } else {

                    activity.dialog = DialogUtils.showProgressDialog(activity,
                            false,
                            activity.getResources().getString(
                                    R.string.progress_dialog_message), true, true);

                    // Builds the order string: user account, then the target account when charging
                    // another account, then cardNumber*amount, then password; a self charge gives
                    // U,C*50,P and charging account A gives U,A,C*50,P.
                    StringBuffer chargeInfo = new StringBuffer();

                    String chargeSelfStr = "0";

                    // 用户编号
                    chargeInfo.append(SystemConfig.getAccount() + ",");

                    if (!activity.chargeSelf) {
                        // 1 marks a charge for another account and 0 a self charge; this flag is
                        // sent alongside the order string.
                        chargeSelfStr = "1";
                        chargeInfo.append(
                                activity.account.getText().toString() + ",");
                    }

                    chargeInfo.append(
                            activity.cardNumber.getText().toString()).append(
                            "*");

                    chargeInfo.append(
                            activity.money.getText().toString()).append(
                            ",");

                    chargeInfo.append(activity.password.getText().toString());

                    new Thread(new ProductOrderRequest(activity.handler,
                            chargeInfo.toString(), activity.chargeType,
                            chargeSelfStr)).start();

                }

                break;
        }
    }
}
