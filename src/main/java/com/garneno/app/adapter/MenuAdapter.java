package com.garneno.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.app.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Menu rows: one per map, keys[0] (text) into the TextView ids[0], keys[1] (Drawable) into the
 * ImageView ids[1]. getItem returns the row's map.
 */
public final class MenuAdapter extends BaseAdapter {
	private Context context;
	private ArrayList rows;
	private String[] keys;
	private int[] ids;

	public MenuAdapter(Context context, ArrayList rows, String[] keys, int[] ids) {
		this.context = context;
		this.rows = rows;
		this.keys = keys;
		this.ids = ids;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.menu_list_item, parent, false);
		}
		Map row = (Map) rows.get(position);
		((TextView) convertView.findViewById(ids[0])).setText(String.valueOf(row.get(keys[0])));
		((ImageView) convertView.findViewById(ids[1])).setImageDrawable((Drawable) row.get(keys[1]));
		return convertView;
	}
}
