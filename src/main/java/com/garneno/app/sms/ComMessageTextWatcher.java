/*
 * Keeps HBCreateComMessageApp in step with its text field by calling refreshState after every
 * edit, while the before-change and during-change callbacks do nothing.
 */
package com.garneno.app.sms;

import android.text.Editable;
import android.text.TextWatcher;

final class ComMessageTextWatcher implements TextWatcher
{
	private HBCreateComMessageApp app;

	ComMessageTextWatcher(HBCreateComMessageApp app)
	{
		super();
		this.app = app;
	}

	@Override
	public final void afterTextChanged(Editable editable)
	{
		this.app.refreshState();
	}

	@Override
	public final void beforeTextChanged(CharSequence sequence, int start,
			int count, int after)
	{

	}

	@Override
	public final void onTextChanged(CharSequence sequence, int start, int before,
			int count)
	{

	}
}
