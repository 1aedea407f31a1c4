/*
 * Supplies one row view per BankEntry in the given list to a list widget. Each row is a new
 * horizontal LinearLayout holding the entry's icon and subtitle text on the bank-card background.
 * Count, item and id all come straight from the list, so the list must hold only BankEntry
 * objects, and changes to it show only after the widget refreshes.
 */
package com.garneno.app.fill;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.app.R;

import java.util.List;

/**
 * Bank rows of the IVR payment panel: icon and name of each BankEntry on the bank-card
 * background.
 */
final class BankListAdapter extends BaseAdapter {
	private Context context;
	private List banks;

	BankListAdapter(Context context, List banks) {
		this.context = context;
		this.banks = banks;
	}

	@Override
	public int getCount() {
		return banks.size();
	}

	@Override
	public Object getItem(int position) {
		return banks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids change whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast throws ClassCastException if the list holds anything other than a BankEntry.
		BankEntry entry = (BankEntry) banks.get(position);
		LinearLayout row = new LinearLayout(context);
		row.setPadding(10, 10, 10, 10);
		row.setBackgroundResource(R.drawable.bankcard_bg);
		ImageView icon = new ImageView(context);
		icon.setImageDrawable(entry.icon);
		TextView name = new TextView(context);
		name.setText(entry.subtitle);
		row.addView(icon);
		row.addView(name);
		return row;
	}
}
