/*
 * Adapter that shows a list of HashMap rows in a fixed three-field row layout. For each position
 * it reuses or inflates a row view, shades it by parity, and copies the values under keys[0..2]
 * into the TextViews viewIds[0..2]. keys and viewIds are matched by index, and each needs at least
 * three entries.
 */
package com.garneno.app.util;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garneno.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class InfoListAdapter extends BaseAdapter {
    private int[] viewIds;
    private int layoutRes;
    private LayoutInflater inflater;
    private Context context;
    private String[] keys;
    private ArrayList items;

    public InfoListAdapter(Context context, ArrayList items, String[] keys, int[] viewIds) {
        super();
        this.context = context;
        this.items = items;
        this.layoutRes = R.layout.fill_transacc_info_list;
        this.keys = keys;
        this.viewIds = viewIds;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable if the items list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Inflation happens only when the list has no recycled view to hand back; a reused view
        // keeps its old texts until they are overwritten below.
        if(convertView == null) {
            this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = this.inflater.inflate(this.layoutRes, null, false);
        }

        // alternate row shading
        if(position % 2 == 0) {
            convertView.setBackgroundColor(Color.rgb(241, 241, 241));
        }
        else {
            convertView.setBackgroundColor(Color.rgb(233, 233, 233));
        }

        TextView textView = ((TextView)convertView.findViewById(this.viewIds[0]));
        // Each item must be a HashMap with a non-null value under the key, or toString throws
        // NullPointerException.
        textView.setText(((HashMap)(this.items.get(position))).get(this.keys[0]).toString());
        textView = ((TextView)convertView.findViewById(this.viewIds[1]));
        textView.setText(((HashMap)(this.items.get(position))).get(this.keys[1]).toString());
        textView = ((TextView)convertView.findViewById(this.viewIds[2]));
        textView.setText(((HashMap)(this.items.get(position))).get(this.keys[2]).toString());
        return convertView;
    }
}
