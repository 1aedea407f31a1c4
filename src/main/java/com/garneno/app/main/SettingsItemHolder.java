/*
 * Holds the views and values for one settings row, including whether it is a switch and its
 * setting id.
 */
package com.garneno.app.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class SettingsItemHolder {
	
	private HBSettingsApp settingsApp;

	ImageView switchView;

	ImageView arrowView;

	TextView titleView;

	TextView descriptionView;

	TextView valueView;

	TextView smallValueView;

	View itemView;

	String description;

	String title;

	String value;

	boolean isSwitch;

	int settingId;

	boolean selected;

	SettingsItemHolder(HBSettingsApp app) {
		this.settingsApp = app;
		// Every new row starts unselected.
		this.selected = false;
	}
}
