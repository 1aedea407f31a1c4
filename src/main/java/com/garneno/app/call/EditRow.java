/*
 * A LinearLayout row that pairs an EditText with the id of the entry it edits and an optional
 * caption.
 */
package com.garneno.app.call;

import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * One editable row of HBContactEditApp: its text field, the id of the entry it edits and its caption.
 */
final class EditRow extends LinearLayout {
	EditText editText;
	private int entryId;
	/**
	 * The label is null until setLabel is called.
	 */
	private String label;

	EditRow(HBContactEditApp app, int id, EditText editText) {
		super(app);
		this.entryId = id;
		this.editText = editText;
	}

	EditText getEditText() {
		return editText;
	}

	/**
	 * This overrides View.getId, so the row reports the entry id given to the constructor, and any
	 * setId call has no effect on what it returns.
	 */
	@Override
	public int getId() {
		return entryId;
	}

	String getLabel() {
		return label;
	}

	void setLabel(String label) {
		this.label = label;
	}
}
