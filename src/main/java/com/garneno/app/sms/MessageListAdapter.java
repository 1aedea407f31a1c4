/*
 * Binds HBComMessageApp.messages to rows, using the activity's key fields for name, address and
 * text. The edit flag is fixed per instance, which is why entering or leaving edit mode installs a
 * new adapter. Selection changes only need notifyDataSetChanged, because the check images are read
 * from app.selected on every bind.
 */
package com.garneno.app.sms;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.app.R;

import java.util.HashMap;

/**
 * Rows of HBComMessageApp.messages: the name (or the address) and the text; in edit mode a check
 * mark per row.
 */
final class MessageListAdapter extends BaseAdapter {
	private HBComMessageApp app;
	private boolean editing;

	MessageListAdapter(HBComMessageApp app, boolean editing) {
		super();
		this.app = app;
		this.editing = editing;
	}

	@Override
	public int getCount() {
		return app.messages.size();
	}

	@Override
	public Object getItem(int position) {
		return app.messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, the same numbers stored in app.selected.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled rows reuse convertView; every field below is set on each bind, so no stale
			// values remain.
			convertView = LayoutInflater.from(app).inflate(R.layout.msg_main_item, null);
		}
		HashMap row = (HashMap) app.messages.get(position);
		String name = (String) row.get(app.nameKey);
		((TextView) convertView.findViewById(R.id.msg_item_title)).setText(name != null
				&& !name.equals("") ? name : (String) row.get(app.titleKey));
		((TextView) convertView.findViewById(R.id.msg_item_content)).setText((String) row
				.get(app.contentKey));
		ImageView check = (ImageView) convertView.findViewById(R.id.msg_item_check);
		check.setVisibility(editing ? View.VISIBLE : View.GONE);
		// The null check covers normal mode, where selected is null.
		check.setImageResource(app.selected != null && app.selected.contains(position) ? R.drawable.sms_del_sel
				: R.drawable.sms_selected);
		return convertView;
	}
}
