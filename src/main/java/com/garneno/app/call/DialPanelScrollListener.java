/*
 * Reacts to scroll state changes of a list on the dial panel, using the panel's static table
 * layout to decide whether to toggle the main screen's call panel. Plain position updates in
 * onScroll do nothing.
 */
package com.garneno.app.call;

import android.view.View;
import android.widget.AbsListView;

import jzt.max.MaxApplication;

final class DialPanelScrollListener implements AbsListView.OnScrollListener {
    private MaxVoipDialPanel panel;

    DialPanelScrollListener(MaxVoipDialPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView listView, int scrollState) {
        // Any scroll state change, idle included, hides the main screen's keypad while tableLayout
        // is VISIBLE.
        if (MaxVoipDialPanel.tableLayout.getVisibility() == View.VISIBLE) {
            MaxApplication.getInstance().getMainScreen().bottomBar.toggleCallPanel();
        }
    }
}
