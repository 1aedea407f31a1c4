/*
 * Forwards a tap on the floating stop button to stopCalling of the service passed to the
 * constructor.
 */
package com.garneno.app.myapp;

import android.view.View;

/**
 * Click on the floating "停止拨号" button: stops the redialing service.
 */
final class StopCallClickListener implements View.OnClickListener
{

	private LoopCallService service;

	StopCallClickListener(LoopCallService service)
	{
		super();
		this.service = service;
	}

	@Override
	public final void onClick(View view)
	{
		service.stopCalling();
	}
}
