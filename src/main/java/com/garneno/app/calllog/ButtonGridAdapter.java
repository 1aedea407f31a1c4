/*
 * Shows a list of HashMap items as buttons in a grid, one button per item, labelled with the value
 * stored under ContactKeys.NAME_KEY. Each button is given its position as an Integer tag and a
 * RemoveItemListener built with this adapter.
 */
package com.garneno.app.calllog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;

import com.garneno.app.R;
import com.garneno.app.tools.ContactKeys;

import java.util.ArrayList;
import java.util.HashMap;

public final class ButtonGridAdapter extends BaseAdapter {
    ArrayList items;
    GridView gridView;
    private LayoutInflater inflater = null;

    public ButtonGridAdapter(ArrayList list, Context context, GridView grid) {
        gridView = grid;
        items = list;
        inflater = LayoutInflater.from(context);
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int position) {
        return items.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        Button button;
        if (convertView == null) {
            // A null parent means the inflated button gets no layout params from the grid at this
            // point.
            button = (Button) inflater.inflate(R.layout.button, null);
        } else {
            button = (Button) convertView;
        }
        button.setText((String) ((HashMap) getItem(position)).get(ContactKeys.NAME_KEY));
        // The tag is replaced on every bind, so a recycled button always reports the index of the
        // item it now shows.
        button.setTag(Integer.valueOf(position));
        button.setOnClickListener(new RemoveItemListener(this));
        return button;
    }
}
