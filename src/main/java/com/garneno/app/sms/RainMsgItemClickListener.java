/*
 * Opens the page dialog for a tapped category by posting its messages to the handler as message 0.
 */
package com.garneno.app.sms;

import android.view.View;
import android.widget.AdapterView;

import com.garneno.app.R;

import java.util.Arrays;

/**
 * A category row loads the category's messages (the arrays raim_sms_0..6, in the order of
 * raim_sms_list) and hands them to RainMsgHandler, which shows the first page.
 */
final class RainMsgItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Indexed by list position, so this order must match the category rows; a position past 6 has
	 * no array.
	 */
	private static final int[] CATEGORIES = { R.array.raim_sms_0, R.array.raim_sms_1, R.array.raim_sms_2,
			R.array.raim_sms_3, R.array.raim_sms_4, R.array.raim_sms_5, R.array.raim_sms_6 };

	private HBRainMessageListApp app;

	RainMsgItemClickListener(HBRainMessageListApp app) {
		super();
		this.app = app;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps are ignored while the page dialog is open, so a second dialog is not stacked;
		// RainDialogDismissListener clears the flag.
		if (app.dialogShowing) {
			return;
		}
		// Every category starts on its first page.
		app.currentPage = 0;
		app.handler.obtainMessage(0,
				Arrays.asList(app.getResources().getStringArray(CATEGORIES[position]))).sendToTarget();
	}
}
