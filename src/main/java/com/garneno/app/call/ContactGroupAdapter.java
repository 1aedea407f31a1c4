/*
 * Adapter for the grid or list of common-number groups. Count, items and labels are all read from
 * MaxApplication's shared groups list at call time, so the adapter keeps no copy. After that list
 * changes, notifyDataSetChanged must be called to redraw.
 */
package com.garneno.app.call;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garneno.app.R;

import jzt.max.MaxApplication;

/**
 * Lists the global contact groups. Every call reads MaxApplication.groups afresh, so the count and
 * the rows follow whatever that list holds at the time.
 */
final class ContactGroupAdapter extends BaseAdapter {

	private CommonlyUsed activity;

	ContactGroupAdapter(CommonlyUsed activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		MaxApplication application = MaxApplication.getInstance();
		// Nothing is cached here, so the count always matches the list as it stands at this
		// moment.
		return application.groups.size();
	}

	@Override
	public final Object getItem(int pos) {
		MaxApplication application = MaxApplication.getInstance();
		return application.groups.get(pos);
	}

	@Override
	public final long getItemId(int pos) {
		// The row id is just the position, so ids are not stable if groups are reordered.
		return pos;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		// A fresh row is inflated on every call, and the passed view is not reused.
		view = LayoutInflater.from(this.activity).inflate(
				R.layout.commonly_info, null);

		// Even and odd rows get alternating greys, 241 and 233 per channel.
		if(position %2 == 0){
			view.setBackgroundColor(Color.rgb(241,241,241));
			
		}
		else{
			view.setBackgroundColor(Color.rgb(233,233,233));
		}
		
		TextView tvContent = (TextView) view.findViewById(R.id.text_info);
		// The label is the title plus the member count, e.g. a group "Family" with 3 members shows
		// "Family(3)".
		tvContent.setText(((ContactGroup) MaxApplication.getInstance().groups.get(position)).title+"("+((ContactGroup) MaxApplication.getInstance().groups.get(position)).members.size()+")");
		return view;
	}
}
