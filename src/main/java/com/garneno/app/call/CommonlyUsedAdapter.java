/*
 * Adapts used.items, the list held by the CommonlyItemUsed screen, to rows that show a name and a
 * phone number. The count, the items and the bindings all read that list live, so edits to it
 * appear after notifyDataSetChanged.
 */
package com.garneno.app.call;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garneno.app.R;

/**
 * 自定义适配器
 */

final class CommonlyUsedAdapter extends BaseAdapter {
	
	/**
	 * Holder of the row bound last; each getView call resets it.
	 */
	private CommonlyItemHolder holder;
	private CommonlyItemUsed used;
	
	CommonlyUsedAdapter(CommonlyItemUsed used) {
		this.used = used;
	}
	
	@Override
	public final int getCount() {
		return used.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return used.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// New rows inflate the layout and store their TextViews in the tag, and recycled rows take
		// the holder back from the tag.
		if (convertView == null) {
			holder = new CommonlyItemHolder(used);
			view = LayoutInflater.from(used).inflate(R.layout.commonly_phone_item_info, null);
			holder.nameView = (TextView) view.findViewById(R.id.commonly_info);
			holder.phoneView = (TextView) view.findViewById(R.id.commonly_phone);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (CommonlyItemHolder) view.getTag();
		}
		// Even and odd positions get two grey shades to stripe the list.
		if (position % 2 == 0) {
			view.setBackgroundColor(Color.rgb(241, 241, 241));
		} else {
			view.setBackgroundColor(Color.rgb(233, 233, 233));
		}
		holder.nameView.setText((used.items.get(position).name));
		holder.phoneView.setText((used.items.get(position).phone));
		return view;
	}
	
}
