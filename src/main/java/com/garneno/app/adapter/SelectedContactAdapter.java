/*
 * Lists SelectedContact members in the platform's two-line row, with the name on top and the phone
 * below. It reads the given list directly, so changes to that list appear after
 * notifyDataSetChanged.
 */
package com.garneno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garneno.app.bean.SelectedContact;

import java.util.ArrayList;

/**
 * Rows of the group-call dialog (multcall_dialog_listview): name and number of each member.
 */
public class SelectedContactAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Must hold SelectedContact objects only; the cast in getView fails on any other type.
	 */
	private ArrayList contacts;

	public SelectedContactAdapter(Context context, ArrayList contacts) {
		this.context = context;
		this.contacts = contacts;
	}

	public int getCount() { return contacts.size(); }
	public Object getItem(int position) { return contacts.get(position); }
	public long getItemId(int position) { return position; }

	/**
	 * A recycled row keeps its inflated layout, and only its two texts are replaced.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, null);
		SelectedContact c = (SelectedContact) contacts.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(c.getName());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(c.getPhone());
		return convertView;
	}
}
