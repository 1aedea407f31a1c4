/*
 * Closes the settings activity by calling finish on it when the bound view is clicked.
 */
package com.garneno.app.main;

import android.view.View;

final class SettingsCloseClick implements View.OnClickListener {

	private HBSettingsApp app;
	
	SettingsCloseClick(HBSettingsApp app) {
		this.app = app;
	}
	
	@Override
	public final void onClick(View v){
		app.finish();
	}
}
