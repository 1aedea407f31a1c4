/*
 * List adapter that draws one row per entry of the activity's titles array and takes the icon and
 * description at the same index from parallel arrays. It stripes rows in two grays and gives each
 * row's layout its own click listener.
 */
package com.garneno.app.sys;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.app.R;

public final class CallsAdapter extends BaseAdapter
{
	final HBMakeCalls activity;

	public CallsAdapter(HBMakeCalls a)
	{
		this.activity = a;
	}

	@Override
	public final int getCount()
	{
		// The count comes from titles alone, so icons and descriptions must be at least as long or
		// getView throws.
		return this.activity.titles.length;
	}

	@Override
	public final Object getItem(int position)
	{
		return null;
	}

	@Override
	public final long getItemId(int id)
	{
		return id;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// Recycled views are reused as they are; text, image, background and listener are all set
		// again below, so nothing carries over from another position.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(this.activity).inflate(R.layout.make_calls_item_view, null);
		}
		TextView title = (TextView) convertView.findViewById(R.id.title);
		TextView desc = (TextView) convertView.findViewById(R.id.description);
		ImageView head = (ImageView) convertView.findViewById(R.id.head);
		title.setText(this.activity.titles[position]);
		head.setImageResource(this.activity.icons[position]);
		desc.setText(this.activity.descriptions[position]);
		RelativeLayout item = (RelativeLayout) convertView.findViewById(R.id.item_layout);
		if (position % 2 == 0)
		{
			convertView.setBackgroundColor(Color.rgb(241, 241, 241));
		}
		else
		{
			convertView.setBackgroundColor(Color.rgb(233, 233, 233));
		}
		item.setOnClickListener(new CallsItemClickListener(this, position));
		return convertView;
	}
}
