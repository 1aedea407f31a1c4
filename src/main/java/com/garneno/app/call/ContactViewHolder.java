/*
 * View holder for one number row of MaxContactDetail, holding that row's views and flags so they
 * are not looked up again.
 */
package com.garneno.app.call;

import android.view.View;
import android.widget.TextView;

/**
 * Holder of one number row in the detail screen, kept as the tag of the row's call layout.
 * selected marks the 普通电话 row, which dials directly.
 */
final class ContactViewHolder {

	private MaxContactDetail detail;
	/**
	 * The row's position and the views below are set by the code that builds the row.
	 */
	public int position;
	public View lineView;
	public View callLayout;
	public TextView nameView;
	public TextView numberView;
	public boolean selected;
	public boolean checked;

	ContactViewHolder(MaxContactDetail detail) {
		this.detail = detail;
	}
}
