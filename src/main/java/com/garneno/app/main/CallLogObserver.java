/*
 * Reacts to call-log content changes by reloading local contacts through ContactManager, then
 * asking the record screen to reload its records if it currently exists.
 */
package com.garneno.app.main;

import android.database.ContentObserver;
import android.os.Handler;

import com.garneno.app.Logger;
import com.garneno.app.tools.ContactManager;

final class CallLogObserver extends ContentObserver {

	private HBMainScreen screen;

	CallLogObserver(HBMainScreen screen, Handler handler) {
		super(handler);
		this.screen = screen;
	}

	@Override
	public boolean deliverSelfNotifications() {
		return super.deliverSelfNotifications();
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		
		ContactManager.getInstance(screen.context).loadLocalContacts();
		
		// HBRecordScreen.instance is null when no record screen is alive, and then only the
		// contact reload happens.
		if(HBRecordScreen.instance != null) {
			Logger.error("--------------------");
			HBRecordScreen.instance.reloadRecords();
		}
	}
}
