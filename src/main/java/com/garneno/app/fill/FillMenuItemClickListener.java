/*
 * Routes a tap on the fill menu by the row's "car_type" value. Type 2 opens the help screen; any
 * other type opens HBFillListApp, with CHARGE_SELF true only for type 0.
 */
package com.garneno.app.fill;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garneno.app.tools.ActivityNavigator;
import com.garneno.app.tools.HBHelpActivity;

import java.util.Map;

/**
 * Rows of the fill menu, by the row map's "car_type": 0 charge oneself, 1 charge another
 * (HBFillListApp with CHARGE_SELF), 2 the help screen.
 */
final class FillMenuItemClickListener implements AdapterView.OnItemClickListener {
	private HBMainFillApp activity;

	FillMenuItemClickListener(HBMainFillApp activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The adapter's items must be Maps with an Integer under "car_type"; a missing key makes
		// the unboxing throw.
		int type = (Integer) ((Map) parent.getItemAtPosition(position)).get("car_type");
		if (type == 2) {
			ActivityNavigator.switchActivity(activity.context, HBHelpActivity.class, null);
			return;
		}
		Bundle bundle = new Bundle();
		// Any type other than 0 or 2 also ends up here, with CHARGE_SELF false, the same as type
		// 1.
		bundle.putBoolean("CHARGE_SELF", type == 0);
		ActivityNavigator.switchActivity(activity.context, HBFillListApp.class, bundle);
	}
}
