package com.garneno.app.fill;

import android.view.View;

/**
 * 重新选择银行按钮事件
 */
final class ResetBankSelectListener implements View.OnClickListener {

    private BankCardPaymentPanel adapter;

    ResetBankSelectListener(BankCardPaymentPanel adapter) {
        this.adapter = adapter;
    }

    /**
     * Returns the panel to the bank-pick step: clears the selection, swaps layouts and restores
     * the step texts.
     */
    @Override
    public void onClick(View v) {

        adapter.cardSelected = 0;

        adapter.cardDetailLayout.setVisibility(View.GONE);
        adapter.cardPickLayout.setVisibility(View.VISIBLE);

        adapter.labelText.setText("选择支付银行");
        adapter.actionButton.setText("下一步");

        // This key must match the one the field was stored under.
        adapter.amountLayout.removeView(adapter.fieldViewsByKey.get("账号或手机号"));
    }
}
