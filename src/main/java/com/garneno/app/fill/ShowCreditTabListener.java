/*
 * Switches the card panel to its second tab. It shows the first tab's icon and hides its panel,
 * does the reverse for the second tab, puts the panel's typeTwoContainer alone into flow and
 * colours the buttons to match. typeTwoContainer is read at click time, so whatever the panel
 * holds in that field then is what gets shown.
 */
package com.garneno.app.fill;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 显示信用卡Tab
 */
final class ShowCreditTabListener implements View.OnClickListener {

    /**
     * Read on every click for its current typeTwoContainer, not copied at construction.
     */
    private BankCardPaymentPanel panel;

    private ImageView firstIcon;

    private ImageView secondIcon;

    private LinearLayout firstPanel;

    private LinearLayout secondPanel;

    private LinearLayout flow;

    private Button firstButton;

    private Button secondButton;

    /**
     * Every view is supplied by the caller and must be non-null, because onClick uses each of them
     * without a check.
     */
    ShowCreditTabListener(BankCardPaymentPanel panel, ImageView firstIcon, LinearLayout firstPanel, ImageView secondIcon,
            LinearLayout secondPanel, LinearLayout flow, Button firstButton, Button secondButton) {
        this.panel = panel;
        this.firstIcon = firstIcon;
        this.firstPanel = firstPanel;
        this.secondIcon = secondIcon;
        this.secondPanel = secondPanel;
        this.flow = flow;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    /**
     * Each tab's icon and panel are set opposite to each other. ShowDebitTabListener sets the
     * exact reverse states.
     */
    @Override
    public void onClick(View v) {
        firstIcon.setVisibility(View.VISIBLE);
        firstPanel.setVisibility(View.GONE);

        secondIcon.setVisibility(View.GONE);
        secondPanel.setVisibility(View.VISIBLE);

        // A view can have only one parent, so flow is emptied before the container is added. This
        // also keeps flow holding a single container.
        flow.removeAllViews();
        flow.addView(panel.typeTwoContainer);

        // The second button gets the highlight colour, matching the second-type container loaded
        // here.
        firstButton.setTextColor(Color.parseColor("#000000"));
        // Parsing fixed "#RRGGBB" strings gives opaque colours; firstButton is reset to black so
        // only one button is highlighted at a time.
        secondButton.setTextColor(Color.parseColor("#307CB4"));
    }
}
