/*
 * Lets a row highlight be posted as a message. msg.obj must be the row View, which goes to
 * HBContactApp.selectItemView; msg.what is not read.
 */
package com.garneno.app.call;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Row selection of HBContactApp: the row (msg.obj) is highlighted.
 */
final class SelectionHandler extends Handler {
	private HBContactApp app;

	SelectionHandler(HBContactApp app) {
		this.app = app;
	}

	@Override
	public void handleMessage(Message msg) {
		HBContactApp.selectItemView(app, (View) msg.obj);
	}
}
