/*
 * Click listener that opens MaxContactEditApp from the contact screen's context, passing null as
 * the extra argument.
 */
package com.garneno.app.call;

import android.view.View;

import com.garneno.app.tools.ActivityNavigator;

final class EditContactClickListener implements android.view.View.OnClickListener {
	private MaxContactApp app;

	EditContactClickListener(MaxContactApp maxcontactapp) {
		app = maxcontactapp;
	}

	public final void onClick(View view) {
		ActivityNavigator.switchActivity(app.context, MaxContactEditApp.class,
				null);
	}
}
