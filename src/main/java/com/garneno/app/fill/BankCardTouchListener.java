/*
 * Marks a tapped bank card row as the panel's selected card: it restores the previous row's normal
 * background, copies this entry into the panel, rebuilds the panel, then highlights this row.
 */
package com.garneno.app.fill;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.garneno.app.R;

/**
 * 检测点击事件
 */
final class BankCardTouchListener implements View.OnTouchListener {

    private BankCardPaymentPanel panel;

    private LinearLayout cardLayout;

    private BankEntry item;

    BankCardTouchListener(BankCardPaymentPanel panel, LinearLayout cardLayout, BankEntry item) {
        this.panel = panel;
        this.cardLayout = cardLayout;
        this.item = item;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Both press and release run the selection, so one tap applies it twice; a cancelled
        // gesture only clears this row's highlight.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_UP) {

            if (panel.cardSelectedView != null) {
                panel.cardSelectedView.setBackgroundResource(R.drawable.bankcard_bg);
            }

            panel.cardSelectedView = cardLayout;
            panel.cardName = item.subtitle;
            panel.fillCardCode = item.accountNumber;
            // accountName must hold a decimal integer, otherwise parseInt throws
            // NumberFormatException out of the touch callback.
            panel.cardType = Integer.parseInt(item.accountName);

            panel.build();
            panel.buildFields();

            cardLayout.setBackgroundResource(R.drawable.bankcard_bg_sel);

        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            cardLayout.setBackgroundResource(R.drawable.bankcard_bg);
        }
        // Returning false leaves the event unconsumed, so the view's other handling still receives
        // it.
        return false;
    }
}
