package com.garneno.app.fill;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.garneno.app.R;

/**
 * 检测点击事件
 */
final class BankCardTouchListener implements View.OnTouchListener {

    private BankCardPaymentPanel adapter;

    private LinearLayout cardLayout;

    private BankEntry item;

    BankCardTouchListener(BankCardPaymentPanel adapter, LinearLayout cardLayout, BankEntry item) {
        this.adapter = adapter;
        this.cardLayout = cardLayout;
        this.item = item;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Both DOWN and UP run the selection, so a tap selects twice. The old card's background is
        // reset first so only one card stays highlighted.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_UP) {

            if (adapter.cardSelectedView != null) {
                adapter.cardSelectedView.setBackgroundResource(R.drawable.bankcard_bg);
            }

            adapter.cardSelectedView = cardLayout;
            adapter.cardName = item.subtitle;
            adapter.fillCardCode = item.accountNumber;
            // accountName must hold an integer string, or NumberFormatException leaves onTouch.
            adapter.cardType = Integer.parseInt(item.accountName);

            adapter.build();
            adapter.buildFields();

            cardLayout.setBackgroundResource(R.drawable.bankcard_bg_sel);

        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            cardLayout.setBackgroundResource(R.drawable.bankcard_bg);
        }
        // Returning false leaves the event to the view's own touch handling.
        return false;
    }
}
