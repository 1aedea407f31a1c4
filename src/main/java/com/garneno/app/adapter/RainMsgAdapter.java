/*
 * Binds each map of the list into a rainmsg_list row, copying the value of each from key into the
 * view with the to id at the same index.
 */
package com.garneno.app.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.garneno.app.R;

import java.util.List;
import java.util.Map;

/**
 * The categories of popular messages, one rainmsg_list row each.
 */
public class RainMsgAdapter extends SimpleAdapter {

	public RainMsgAdapter(Context context, List<? extends Map<String, ?>> data, String[] from, int[] to) {
		super(context, data, R.layout.rainmsg_list, from, to);
	}
}
