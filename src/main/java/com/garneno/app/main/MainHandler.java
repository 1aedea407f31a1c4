/*
 * Handles only message 4097, whose obj must be an ArrayList. It starts a
 * CustomerServiceContactSync for that list, and every other message is ignored.
 */
package com.garneno.app.main;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

final class MainHandler extends Handler {

	private HBMainScreen screen;

	MainHandler(HBMainScreen screen) {
		this.screen = screen;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4097: {
			ArrayList list = (ArrayList) msg.obj;
			new CustomerServiceContactSync(screen,list).start();
			break;
		}
		default:
			break;
		}
	}
}
