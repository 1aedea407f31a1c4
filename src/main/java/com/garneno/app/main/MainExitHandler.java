/*
 * Finishes the main screen for any message, whatever its what code, before the default Handler
 * processing.
 */
package com.garneno.app.main;

import android.os.Handler;
import android.os.Message;

final class MainExitHandler extends Handler {

	private HBMainScreen screen;
	
	MainExitHandler(HBMainScreen screen) {
		this.screen = screen;
	}
	@Override
	public final void handleMessage(Message msg){
		screen.finish();
		super.handleMessage(msg);
	}
}
