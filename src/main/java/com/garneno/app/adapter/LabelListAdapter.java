/*
 * Supplies the given label strings as one-line rows in the platform's simple_list_item_1 layout,
 * each string being one row's text.
 */
package com.garneno.app.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Rows of the label picker (sim_listview): one label text each.
 */
public class LabelListAdapter extends ArrayAdapter<String> {

	public LabelListAdapter(Context context, String[] labels) {
		super(context, android.R.layout.simple_list_item_1, labels);
	}
}
