/*
 * Handles a tap on a call-log row's call area. It looks up the record at its position and, going
 * by the adapter's dialMode when the tap happens, either dials that phone or calls it directly.
 */
package com.garneno.app.calllog;

import android.view.View;

import com.garneno.app.call.CallUtils;

final class CallClickListener implements View.OnClickListener
{
	private CallRecordAdapter adapter;

	private int position;
	
	CallClickListener(CallRecordAdapter adapter,int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v)
	{
		if(adapter.dialMode)
			CallUtils.dialContact(adapter.context, this.adapter.getRecord(position).getPhone());
		else
			CallUtils.directCall(adapter.context, this.adapter.getRecord(position).getPhone());
	}
}
