/*
 * Holds the views of one call-log row so getView can rebind a recycled row without searching for
 * each child again.
 */
package com.garneno.app.calllog;

import android.widget.ImageView;
import android.widget.TextView;

final class CallRecordHolder
{
	private CallRecordAdapter adapter;

	ImageView typeIcon;

	ImageView smallTypeIcon;

	public TextView countText;

	TextView nameText;

	TextView numberText;

	TextView durationText;
	
	CallRecordHolder(CallRecordAdapter adapter)
	{
		this.adapter = adapter;
	}
}
