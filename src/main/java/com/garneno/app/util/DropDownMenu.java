/*
 * A PopupWindow whose content is a ListView over the items list. addItem appends to the same list
 * the adapter was built on. A row click goes through DropDownItemClickListener, which reads items
 * and listener directly; that is why those two fields have package access.
 */
package com.garneno.app.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;

/**
 * Drop-down list under an anchor view. A pick dismisses it and calls the listener with the item.
 */
public class DropDownMenu extends PopupWindow {
    ArrayList<DropDownItem> items = new ArrayList<DropDownItem>();
    ResultCallback listener;
    private ListView listView;

    public DropDownMenu(Context context) {
        super(context);
        listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<DropDownItem>(context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new DropDownItemClickListener(this));
        setContentView(listView);
        // The width is 160 dp converted to pixels, so at density 2.0 it is 320 px.
        setWidth((int) (160 * context.getResources().getDisplayMetrics().density));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xff333333));
        // The popup is focusable, accepts outside touches and has a background set, so a touch
        // outside it or the back key closes it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void addItem(int id, String title) {
        items.add(new DropDownItem(id, title));
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
