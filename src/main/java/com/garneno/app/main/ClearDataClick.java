/*
 * On click, starts a SyncTask thread over the app's contacts, empties the starred-contact list,
 * closes the app database and then asks the main screen to exit.
 */
package com.garneno.app.main;

import android.view.View;

import com.garneno.app.tools.ContactManager;
import com.garneno.app.tools.SyncTask;

import jzt.max.MaxApplication;

final class ClearDataClick implements View.OnClickListener {

	private HBSettingScreen screen;
	
	ClearDataClick(HBSettingScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(View v) {
		new Thread(new SyncTask(screen.context, screen.app.contacts)).start();
		ContactManager.getInstance(screen.context).getStarredContacts().clear();
		// A null database and one that is already closed are both skipped.
		if (screen.app.database != null && screen.app.database.isOpen()) {
			screen.app.database.close();
		}
		MaxApplication.getInstance().getMainScreen().postExit();
	}
}
