package com.garneno.app.call;

import android.widget.LinearLayout;
import android.widget.TextView;

final class FastCallViewHolder {

	private AddressBookAdapter owner;
	public LinearLayout layoutRoot;
	public TextView titleView;
	public TextView subtitleView;
	public TextView numberView;
	
	FastCallViewHolder(AddressBookAdapter addressBookAdapter) {
		this.owner = addressBookAdapter;
	}
}
