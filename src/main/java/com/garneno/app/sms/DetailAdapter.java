/*
 * Builds conversation rows from app.messages, a list of HashMaps read through the key names in
 * app.keys. The list and the selection are read live from the activity on every call. The editing
 * flag is fixed for each adapter, so switching modes means creating a new adapter, as
 * DetailClickListener does.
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
 * Rows of the conversation, keyed by HBMessageDetailApp.keys: sender (type "1" is a sent message),
 * text and date; in edit mode a check mark per row.
 */
final class DetailAdapter extends BaseAdapter {
	private HBMessageDetailApp app;
	private boolean editing;

	DetailAdapter(HBMessageDetailApp app, boolean editing) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(app).inflate(R.layout.msg_detail_item, null);
		}
		// Every field of a recycled row is set again below, so no old values remain. A row whose
		// type is "1" shows "我" as sender; otherwise its name value is shown.
		HashMap row = (HashMap) app.messages.get(position);
		((TextView) convertView.findViewById(R.id.detail_item_name)).setText("1".equals(row
				.get(app.keys.typeKey)) ? "我" : (String) row.get(app.keys.nameKey));
		((TextView) convertView.findViewById(R.id.detail_item_content)).setText((String) row
				.get(app.keys.contentKey));
		((TextView) convertView.findViewById(R.id.detail_item_date)).setText((String) row
				.get(app.keys.dateKey));
		ImageView check = (ImageView) convertView.findViewById(R.id.detail_item_check);
		check.setVisibility(editing ? View.VISIBLE : View.GONE);
		// selected holds row positions: a position in it gets sms_del_sel, the others get
		// sms_selected. A null list, as before edit mode starts, shows all rows unselected.
		check.setImageResource(app.selected != null && app.selected.contains(position) ? R.drawable.sms_del_sel
				: R.drawable.sms_selected);
		return convertView;
	}
}
