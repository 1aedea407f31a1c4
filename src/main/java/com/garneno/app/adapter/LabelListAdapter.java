package com.garneno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Rows of the label picker (sim_listview): one label text each.
 */
public class LabelListAdapter extends BaseAdapter {
	private Context context;
	private String[] labels;

	public LabelListAdapter(Context context, String[] labels) {
		this.context = context;
		this.labels = labels;
	}

	public int getCount() {
		return labels.length;
	}

	public Object getItem(int position) {
		return labels[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) convertView;
		if (row == null)
			row = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		row.setText(labels[position]);
		return row;
	}
}
