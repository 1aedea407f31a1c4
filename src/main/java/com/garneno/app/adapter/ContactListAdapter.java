/*
 * Adds a selection tick to the phone adapter's rows for the group-call picker, while the list, the
 * filtering and the count reporting stay those of the parent. Each drawn row compares its
 * contact's name with selectedNames.
 */
package com.garneno.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.garneno.app.R;
import com.garneno.app.bean.ContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact rows of the group call (HBMultChatApp): name, and a tick when the name is among the
 * selected names; the search box filters as in ContactPhoneAdapter.
 */
public class ContactListAdapter extends ContactPhoneAdapter {
	/**
	 * Names are compared with contains, so two contacts with the same name are ticked together.
	 */
	ArrayList selectedNames;

	public ContactListAdapter(Context context, Handler handler, List contacts, ArrayList selectedNames) {
		// The List is cast, so the caller must pass an ArrayList; the name is drawn into
		// nick_name.
		super(context, handler, (ArrayList) contacts, new int[] { R.id.nick_name });
		this.selectedNames = selectedNames;
	}

	/**
	 * Replaces only the reference; rows already on screen keep their ticks until the list is
	 * redrawn.
	 */
	public void setSelectedNames(ArrayList selectedNames) {
		this.selectedNames = selectedNames;
	}

	/**
	 * Calls super first so the row is inflated and named, then always shows and sets the checkbox,
	 * so a recycled row never keeps an old tick.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		CheckBox check = (CheckBox) row.findViewById(R.id.contact_check);
		check.setVisibility(View.VISIBLE);
		check.setChecked(selectedNames.contains(((ContactInfo) getItem(position)).getName()));
		return row;
	}
}
