/*
 * Handles a pick in a dialog that lists a contact's numbers. which indexes numbers, so the dialog
 * items must be in the same order, and the chosen String goes to processNumber.
 */
package com.garneno.app.call;

import android.content.DialogInterface;

import java.util.List;

final class PhoneChoiceListener implements DialogInterface.OnClickListener {
	private MaxContactDetail detail;

	private List numbers;

	private String title;

	PhoneChoiceListener(MaxContactDetail owner, List numbers, String name) {
		this.detail = owner;
		this.numbers = numbers;
		this.title = name;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String number = (String) this.numbers.get(which);

		this.detail.processNumber(number);
	}
}
