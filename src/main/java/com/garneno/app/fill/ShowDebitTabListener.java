/*
 * Switches the card panel to its first tab. It hides the first tab's icon and shows its panel,
 * does the reverse for the second tab, puts the panel's typeOneContainer alone into flow and
 * colours the buttons to match. typeOneContainer is read at click time, so whatever the panel
 * holds in that field then is what gets shown.
 */
package com.garneno.app.fill;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 显示储蓄卡Tab
 */
final class ShowDebitTabListener implements View.OnClickListener {

    /**
     * Read on every click for its current typeOneContainer, not copied at construction.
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
    ShowDebitTabListener(BankCardPaymentPanel panel, ImageView firstIcon, LinearLayout firstPanel, ImageView secondIcon,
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
     * Each tab's icon and panel are set opposite to each other. ShowCreditTabListener sets the
     * exact reverse states.
     */
    @Override
    public void onClick(View v) {
        firstIcon.setVisibility(View.GONE);
        firstPanel.setVisibility(View.VISIBLE);

        secondIcon.setVisibility(View.VISIBLE);
        secondPanel.setVisibility(View.GONE);

        // A view can have only one parent, so flow is emptied before the container is added. This
        // also keeps flow holding a single container.
        flow.removeAllViews();
        flow.addView(panel.typeOneContainer);

        // The first button gets the highlight colour, matching the first-type container loaded
        // here.
        firstButton.setTextColor(Color.parseColor("#307CB4"));
        // secondButton is reset to black so that after switching tabs only the first button keeps
        // the highlight.
        secondButton.setTextColor(Color.parseColor("#000000"));
    }
}
