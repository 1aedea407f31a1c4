/*
 * Passes the position of the tapped account-menu row to handleMenuItem, which decides the action;
 * the view and row id are not used.
 */
package com.garneno.app.main;

import android.view.View;
import android.widget.AdapterView;

/**
 * 账户菜单的行：交给 handleMenuItem.
 */
final class AccountItemClickListener implements AdapterView.OnItemClickListener {
	private HBAccountScreen screen;

	AccountItemClickListener(HBAccountScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		screen.handleMenuItem(position);
	}
}
