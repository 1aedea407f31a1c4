/*
 * Handles a row click in the DropDownMenu list: it closes the popup first, then passes the
 * DropDownItem at that position in menu.items to the menu's listener, if one is set.
 */
package com.garneno.app.util;

import android.view.View;
import android.widget.AdapterView;

/* package */final class DropDownItemClickListener implements AdapterView.OnItemClickListener {
    private DropDownMenu menu;

    DropDownItemClickListener(DropDownMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        menu.dismiss();
        if (menu.listener != null) {
            menu.listener.onResult(menu.items.get(position));
        }
    }
}
