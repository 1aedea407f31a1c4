package com.garneno.app.myapp;

import android.view.View;

import com.garneno.app.util.DialogUtils;

final class SpringTransportLongClickListener implements
		View.OnLongClickListener
{

	private SpringTransportApp app;

	SpringTransportLongClickListener(SpringTransportApp app)
	{
		super();
		this.app = app;
	}

	@Override
	public final boolean onLongClick(View view)
	{
		DialogUtils.showInputDialog(app, app.handler, "请输入号码", null,
				4097);
		// The press is consumed, so the release does not also run the click's number list.
		return true;
	}
}
