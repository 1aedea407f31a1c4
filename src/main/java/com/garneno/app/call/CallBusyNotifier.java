/*
 * Posted as a Runnable to tell the user the service is busy, then closes the callback screen.
 */
package com.garneno.app.call;

import com.garneno.app.dialog.Toaster;

/**
 * 服务繁忙
 */
final class CallBusyNotifier implements Runnable {
	
	private HBCallBackView view;
	
	CallBusyNotifier(HBCallBackView view) {
		this.view = view;
	}
	
	@Override
	public final void run() {
		new Toaster(view.context, "系统繁忙，请稍候再拨！");
		view.finish();
	}
	
}
