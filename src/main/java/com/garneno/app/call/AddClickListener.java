/*
 * Routes clicks from HBContactEditApp's buttons by view id. Each add button passes its section's
 * type name, and its own text as the picker title, to showLabelDialog.
 */
package com.garneno.app.call;

import android.view.View;
import android.widget.Button;

import com.garneno.app.R;

/**
 * Buttons of HBContactEditApp: the add buttons open the label picker of their section, left_but
 * closes without saving, right_but saves.
 */
final class AddClickListener implements View.OnClickListener {
	private HBContactEditApp app;

	AddClickListener(HBContactEditApp app) {
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		// Read on every click, so every view this listener is set on must be a Button, or the cast
		// fails.
		String title = ((Button) v).getText().toString();
		switch (v.getId()) {
		case R.id.phone_add:
			HBContactEditApp.showLabelDialog(app, app.typeNames[0], title);
			break;
		case R.id.self_add:
			HBContactEditApp.showLabelDialog(app, app.typeNames[1], title);
			break;
		case R.id.contact_method_add:
			HBContactEditApp.showLabelDialog(app, app.typeNames[2], title);
			break;
		case R.id.email_add:
			HBContactEditApp.showLabelDialog(app, app.typeNames[3], title);
			break;
		case R.id.left_but:
			app.finish();
			break;
		// The value returned by save is sent as the message what, so the handler reacts to the
		// outcome of the save.
		case R.id.right_but:
			app.editHandler.sendEmptyMessage(app.save());
			break;
		}
	}
}
