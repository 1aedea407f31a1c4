/*
 * Moves HBRainMessageListApp to its next page of popular messages, then rebuilds the page dialog
 * through handler message 1.
 */
package com.garneno.app.sms;

import android.view.View;

/**
 * raim_but_last, disabled on the last page: on one page, while there is a next one.
 */
final class NextPageClickListener implements View.OnClickListener {
	private HBRainMessageListApp app;

	NextPageClickListener(HBRainMessageListApp app) {
		super();
		this.app = app;
	}

	@Override
	public final void onClick(View v) {
		// Pages run from 0 to pageCount - 1, so with 3 pages a tap on page 2 does nothing.
		if (app.currentPage < app.pageCount - 1) {
			app.currentPage++;
			app.dialog.dismiss();
			app.handler.sendEmptyMessage(1);
		}
	}
}
