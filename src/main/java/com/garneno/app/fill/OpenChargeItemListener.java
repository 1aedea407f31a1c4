/*
 * Opens the hand-fill screen for one card group: the clicked view's tag gives the group's index in
 * activity.cards, and that group's name, card list and index, plus the self-charge flag and MONEY
 * extra, go in a Bundle to HBHandOtherFillApp.
 */
package com.garneno.app.fill;

import android.os.Bundle;
import android.view.View;

import com.garneno.app.tools.ActivityNavigator;

import java.io.Serializable;

import jzt.max.net.model.CardGroup;

/**
 * 打开各子项
 */
final class OpenChargeItemListener implements View.OnClickListener {

    private HBOtherFillApp activity;

    OpenChargeItemListener(HBOtherFillApp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        String buttonTag = v.getTag().toString();

        // The tag must be a decimal index within cards, otherwise parseInt or get throws.
        int cardIndex = Integer.parseInt(buttonTag);

        Bundle bundle = new Bundle();

        bundle.putString("TITLE",
                ((CardGroup) activity.cards.get(cardIndex)).getCardName());
        bundle.putSerializable("LIST",
                (Serializable) ((CardGroup) activity.cards.get(cardIndex)).getCards());
        bundle.putBoolean("CHARGE_SELF", activity.chargeSelf);
        bundle.putString("CHARGE_TYPE", ((CardGroup) activity.cards.get(cardIndex)).getCardIndex());

        String money = activity.getIntent().getExtras().getString("MONEY");
        // A missing MONEY value is passed on as an empty string.
        bundle.putString("MONEY", money == null? "" : money);

        ActivityNavigator.switchActivity(activity.context, HBHandOtherFillApp.class,
                bundle);
    }
}
