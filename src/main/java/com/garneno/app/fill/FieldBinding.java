/*
 * Pairs one form item with the view that holds its value, so the two can be read together when the
 * form is collected.
 */
package com.garneno.app.fill;

import android.view.View;

import jzt.max.net.model.BaseItem;

/**
 * One input of the IVR bank-card form: the form item (DetailItem for an input box, ListItem for
 * a choice) and its view (EditText or Spinner).
 */
final class FieldBinding {
	BaseItem field;
	View value;

	FieldBinding(BaseItem field, View value) {
		this.field = field;
		this.value = value;
	}
}
