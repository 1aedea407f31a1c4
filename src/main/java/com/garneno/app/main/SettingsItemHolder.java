package com.garneno.app.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one row's views and values for HBSettingsApp. selected starts false.
 */
final class SettingsItemHolder {
	
	private HBSettingsApp settingsApp;

	ImageView smallIconView;

	ImageView iconView;

	TextView nameView;

	TextView typeView;

	TextView timeView;

	TextView countView;

	View itemView;

	String name;

	String phone;

	String type;

	boolean checked;

	int position;

	boolean selected;

	SettingsItemHolder(HBSettingsApp app) {
		this.settingsApp = app;
		this.selected = false;
	}
}
