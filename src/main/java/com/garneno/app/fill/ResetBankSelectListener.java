/*
 * Returns the bank card panel to bank picking: clears the selection, swaps card details for the
 * card list, resets label and button text, and removes the account-or-phone field.
 */
package com.garneno.app.fill;

import android.view.View;

/**
 * 重新选择银行按钮事件
 */
final class ResetBankSelectListener implements View.OnClickListener {

    private BankCardPaymentPanel panel;

    ResetBankSelectListener(BankCardPaymentPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {

        panel.cardSelected = 0;

        panel.cardDetailLayout.setVisibility(View.GONE);
        panel.cardPickLayout.setVisibility(View.VISIBLE);

        panel.labelText.setText("选择支付银行");
        panel.actionButton.setText("下一步");

        panel.amountLayout.removeView(panel.fieldViewsByKey.get("账号或手机号"));
    }
}
