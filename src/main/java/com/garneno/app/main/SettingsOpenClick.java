/*
 * Opens HBSettingsApp through ActivityNavigator when clicked, starting from the setting screen and
 * passing no extras.
 */
package com.garneno.app.main;

import android.view.View;

import com.garneno.app.tools.ActivityNavigator;

final class SettingsOpenClick implements View.OnClickListener {
	private HBSettingScreen screen;
	
	SettingsOpenClick(HBSettingScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public final void onClick(View v){
		ActivityNavigator.switchActivity(screen, HBSettingsApp.class, null);
	}
}
