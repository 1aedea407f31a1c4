/*
 * Caches a row's root layout and three text views for reuse, and keeps a reference to the
 * AddressBookAdapter that created it.
 */
package com.garneno.app.call;

import android.widget.LinearLayout;
import android.widget.TextView;

final class AddressBookViewHolder {

	private AddressBookAdapter owner;
	public LinearLayout layoutRoot;
	public TextView titleView;
	public TextView subtitleView;
	public TextView headView;
	
	AddressBookViewHolder(AddressBookAdapter addressBookAdapter) {
		this.owner = addressBookAdapter;
	}
}
